// Stand-in for Minecraft: a server holding its overworld and ticking it with its entities.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    /** Host side: advances the game time by one tick and ticks the overworld and its entities, with their events. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(overworld));
        overworld.setGameTime(overworld.getGameTime() + 1);
        for (Entity entity : List.copyOf(overworld.entities())) {
            if (entity.isRemoved()) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
