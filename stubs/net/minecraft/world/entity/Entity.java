// Stand-in for Minecraft: an entity with an id, a type, a level, a position, a tick count and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    public int tickCount;

    public Entity(Level level) {
        this(null, level);
    }

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** Host side: one tick of this entity, run by its level's server. */
    public void tick() {
        tickCount++;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isShiftKeyDown() {
        return false;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
