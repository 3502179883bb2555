// Stand-in for Minecraft: a level with its side, its entities and its game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final boolean isClientSide;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> entities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }

    public Player getPlayerByUUID(UUID id) {
        for (Entity entity : entities()) {
            if (entity instanceof Player player && player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
