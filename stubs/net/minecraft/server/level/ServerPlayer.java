// Stand-in for Minecraft: a player on the server.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.server = level.getServer();
    }

    private int containerCounter;

    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // A null menu is stored and its id still returned; Minecraft returns empty instead.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        return OptionalInt.of(containerCounter);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
