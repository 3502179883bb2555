// Stand-in for Minecraft: a server level with its server and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    private final List<ParticleOptions> sentParticles = new ArrayList<>();

    /** Records the particles sent to the players around; returns how many were sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(type);
        return count;
    }

    /** Host side: the particle types sent so far. */
    public List<ParticleOptions> sentParticles() {
        return sentParticles;
    }

    public Entity getEntity(UUID id) {
        for (Entity entity : entities()) {
            if (entity.getUUID().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
