// Stand-in for Minecraft: an entity with an id, a type, a level, a position, a tick count and persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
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
    private float xRot;
    private boolean invulnerable;
    private Component customName;
    private boolean customNameVisible;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Collection<ItemEntity> capturedDrops;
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
        // Does no movement, fire or other updating here, unlike Minecraft's tick.
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
        tickCount++;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSpectator() {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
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
        // Always false here; Minecraft's reads the entity's crouching flag.
        return false;
    }

    public void discard() {
        // Only sets a flag here; Minecraft's also records a removal reason and notifies the level.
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

    /** Reads the entity's NBT, as loading it or the summon command with NBT would. */
    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        // Position is read from PosX, PosY and PosZ here, where Minecraft's save data uses a Pos
        // list.
        if (tag.contains("PosX")) setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        persistentData.getAllKeys().clear();
        CompoundTag data = tag.getCompound("NeoForgeData");
        data.getAllKeys().forEach(key -> persistentData.put(key, data.get(key).copy()));
        invulnerable = tag.getBoolean("Invulnerable");
        // The name is kept as plain text here, where Minecraft stores it as serialized JSON.
        customName = tag.contains("CustomName") ? Component.literal(tag.getString("CustomName")) : null;
        readAdditionalSaveData(tag);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.put("NeoForgeData", persistentData.copy());
        tag.putBoolean("Invulnerable", invulnerable);
        if (customName != null) tag.putString("CustomName", customName.getString());
        // Writes an empty compound here; Minecraft writes a list of each passenger's saved data.
        if (!passengers.isEmpty()) tag.put("Passengers", new CompoundTag());
        addAdditionalSaveData(tag);
        return tag;
    }

    public HolderLookup.Provider registryAccess() {
        // Always the empty lookup here; Minecraft's returns the level's registry access.
        return HolderLookup.Provider.EMPTY;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean startRiding(Entity vehicle) {
        // Refuses while already riding, where Minecraft's dismounts first and then rides the new
        // vehicle.
        if (this.vehicle != null || vehicle == this || vehicle.isRemoved()) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void ejectPassengers() {
        List.copyOf(passengers).forEach(Entity::stopRiding);
    }

    public Collection<ItemEntity> captureDrops() {
        return capturedDrops;
    }

    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> previous = capturedDrops;
        capturedDrops = drops;
        return previous;
    }

    /** Drops a stack at the entity, into the capture list when one is set, else into the level. */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level == null || level.isClientSide()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        if (capturedDrops != null) capturedDrops.add(item);
        else level.addFreshEntity(item);
        return item;
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public void setPos(Vec3 position) {
        setPos(position.x, position.y, position.z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /** The position between the last tick's and this one's. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(xOld + (x - xOld) * partialTick, yOld + (y - yOld) * partialTick, zOld + (z - zOld) * partialTick);
    }

    /** The type's size; an entity without a type (a player) is 0.6 by 1.8. */
    public float getBbWidth() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float getBbHeight() {
        return type == null ? 1.8F : type.getHeight();
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Eyes at 0.85 of the height. */
    public double getEyeY() {
        return y + getBbHeight() * 0.85F;
    }

    /** The unit vector the entity faces, from its pitch and yaw. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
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
        // A fixed 64-block radius here; Minecraft's scales it by the box size and the render
        // distance scale.
        return dx * dx + dy * dy + dz * dz < 64.0D * 64.0D;
    }

    /** The box of the entity's size at its position. */
    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }
}
