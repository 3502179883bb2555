// Stand-in for Minecraft: a server holding its overworld and ticking it with its entities.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    /** Host side: advances the game time by one tick and ticks the overworld's entities. */
    public void tick() {
        overworld.setGameTime(overworld.getGameTime() + 1);
        List.copyOf(overworld.entities()).forEach(Entity::tick);
    }
}
