/*
 * The contract wisp: a small light that follows a player wearing the ancient contract. Its owner
 * and the light it gives are synced entity data and saved in its NBT. The contract's listener moves
 * it each tick; a wisp nobody has moved for a second (its owner gone) removes itself.
 */
package dev.callelin.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A contract wisp following its owner. */
public final class ContractWispEntity extends Entity {
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.defineId(ContractWispEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Integer> LIGHT =
            SynchedEntityData.defineId(ContractWispEntity.class, EntityDataSerializers.INT);

    private long followedAt = Long.MIN_VALUE;

    public ContractWispEntity(EntityType<? extends ContractWispEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(OWNER, Optional.empty());
        builder.define(LIGHT, 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (followedAt == Long.MIN_VALUE) {
            followedAt = level().getGameTime();
        } else if (level().getGameTime() - followedAt > 20) {
            discard();
        }
    }

    /** Moves the wisp to the owner's anchor for this tick. */
    public void follow(Vec3 position) {
        setPos(position);
        followedAt = level().getGameTime();
    }

    public Optional<UUID> getOwnerUuid() {
        return entityData.get(OWNER);
    }

    public void setOwnerUuid(UUID owner) {
        entityData.set(OWNER, Optional.ofNullable(owner));
    }

    /** The light level the wisp gives, 0..15. */
    public int getLightLevel() {
        return entityData.get(LIGHT);
    }

    public void setLightLevel(int light) {
        entityData.set(LIGHT, light);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        entityData.set(OWNER, tag.hasUUID("Owner") ? Optional.of(tag.getUUID("Owner")) : Optional.empty());
        entityData.set(LIGHT, tag.getInt("Light"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        getOwnerUuid().ifPresent(owner -> tag.putUUID("Owner", owner));
        tag.putInt("Light", getLightLevel());
    }
}
