// Stand-in for Minecraft: a level with its side, its entities and its game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean isClientSide;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();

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

    /** Adds an entity; one whose UUID is already in the level is refused, as the game refuses it. */
    public boolean addFreshEntity(Entity entity) {
        for (Entity present : entities()) {
            if (present.getUUID().equals(entity.getUUID())) return false;
        }
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> entities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }

    /** A level of this stand-in has no blocks, so every position is under the open sky. */
    public boolean canSeeSky(BlockPos pos) {
        return true;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities()) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Spectators are included here; Minecraft's two-argument getEntitiesOfClass leaves them out.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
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
