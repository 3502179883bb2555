// Stand-in for Minecraft: a server level with its server and saved data.
package net.minecraft.server.level;

import java.util.UUID;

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
