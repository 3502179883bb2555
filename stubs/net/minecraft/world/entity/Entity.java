// Stand-in for Minecraft: an entity with an id, a type, a level, a position, a tick count and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    protected final SynchedEntityData entityData;

    public Entity(Level level) {
        this(null, level);
    }

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    public EntityType<?> getType() {
        return type;
    }

    /** Host side: one tick of this entity, run by its level's server. */
    public void tick() {
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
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

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    /** Reads the entity's own NBT, as loading it or the summon command with NBT would. */
    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public void setPos(Vec3 position) {
        setPos(position.x, position.y, position.z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /** The position between the last tick's and this one's. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(xOld + (x - xOld) * partialTick, yOld + (y - yOld) * partialTick, zOld + (z - zOld) * partialTick);
    }

    public float getBbHeight() {
        return 1.8F;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /** Whether a camera at x, y, z is near enough to draw this entity (64 blocks). */
    public boolean shouldRender(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz < 64.0D * 64.0D;
    }

    /** The default 0.6 by 1.8 box at the entity's position. */
    public AABB getBoundingBox() {
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }
}
