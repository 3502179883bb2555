// Stand-in for Minecraft: a server holding its overworld and ticking it.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    /** Host side: advances the game time by one tick. */
    public void tick() {
        overworld.setGameTime(overworld.getGameTime() + 1);
    }
}
