/*
 * The visual of one Ferin slash: its stage, owner, release point and direction, and its flight.
 * Everything the client draws from is synced entity data and is saved to and read from the
 * entity's NBT, so the summon command with NBT makes one. A flight (an aim point, speed, tick cap
 * and homing angle under "Flight") advances through FerinFlightMotion each server tick and the
 * entity is discarded on the tick after it finishes (the flight starts on the first tick; one the motion
 * refuses is reported and the entity discarded); a stage with no flight is discarded two ticks
 * after its sweep ends. The client keeps the last tick's heading to turn the drawn blade smoothly.
 * On its first server tick the slash takes its owner's Knight Nocturne echo appearance, so the
 * apparition shows the bound maid's current look.
 */
package dev.callelin.entity;

import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.combat.FerinFlightMotion;
import dev.callelin.nocturne.NocturneEffect;
import dev.callelin.util.FailureIsolation;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** A flying Ferin slash, drawn by FerinRenderer. */
public final class FerinEntity extends Entity {
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Integer> STAGE =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Long> STAGE_STARTED_AT =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Vector3f> RELEASE_POSITION =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Vector3f> RELEASE_DIRECTION =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Vector3f> FLIGHT_DIRECTION =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Float> FLIGHT_SPEED =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> FLIGHT_AGE =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> FLIGHT_LIFETIME =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.INT);
    /** Empty until the Knight Nocturne fills it with the echo's appearance. */
    private static final EntityDataAccessor<CompoundTag> ECHO_APPEARANCE =
            SynchedEntityData.defineId(FerinEntity.class, EntityDataSerializers.COMPOUND_TAG);

    /** The flight as read from NBT; the motion is rebuilt from it and replayed to its age. */
    private CompoundTag flight;
    private FerinFlightMotion motion;
    private Vec3 previousDirection;
    private boolean releaseUnset;

    public FerinEntity(EntityType<? extends FerinEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(OWNER, Optional.empty());
        builder.define(STAGE, 1);
        builder.define(STAGE_STARTED_AT, 0L);
        builder.define(RELEASE_POSITION, new Vector3f());
        builder.define(RELEASE_DIRECTION, new Vector3f(0.0F, 0.0F, 1.0F));
        builder.define(FLIGHT_DIRECTION, new Vector3f(0.0F, 0.0F, 1.0F));
        builder.define(FLIGHT_SPEED, 0.0F);
        builder.define(FLIGHT_AGE, 0);
        builder.define(FLIGHT_LIFETIME, 0);
        builder.define(ECHO_APPEARANCE, new CompoundTag());
    }

    @Override
    public void tick() {
        previousDirection = flightDirection();
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (tickCount == 1 && getOwnerUuid().isPresent()
                && level().getPlayerByUUID(getOwnerUuid().get()) instanceof ServerPlayer owner) {
            entityData.set(ECHO_APPEARANCE, NocturneEffect.appearance(owner));
        }
        if (releaseUnset) {
            entityData.set(RELEASE_POSITION, vector(position()));
            releaseUnset = false;
        }
        if (flight != null && motion == null) {
            try {
                startFlight();
            } catch (IllegalArgumentException refused) {
                FailureIsolation.report("Ferin flight", refused);
                discard();
                return;
            }
        }
        if (motion == null) {
            // A stage with no flight lasts as long as its sample mesh is drawn.
            if (level().getGameTime() - getStageStartedAt() >= FerinBladeTrajectory.sweepEnd(getStage()) + 2) {
                discard();
            }
            return;
        }
        if (motion.finished()) {
            discard();
            return;
        }
        motion.step(null);
        follow();
    }

    /** Builds the motion from the release point and the saved flight, replaying the ticks it flew. */
    private void startFlight() {
        Vec3 aim = new Vec3(flight.getDouble("AimX"), flight.getDouble("AimY"), flight.getDouble("AimZ"));
        motion = new FerinFlightMotion(releasePosition(), aim, releaseDirection(), flight.getDouble("Speed"),
                flight.getInt("MaxTicks"), flight.getDouble("Homing"));
        for (int tick = flight.getInt("Age"); tick > 0 && !motion.finished(); tick--) {
            motion.step(null);
        }
        entityData.set(FLIGHT_LIFETIME, motion.lifetime());
        entityData.set(FLIGHT_SPEED, (float) motion.speed());
        follow();
    }

    private void follow() {
        setPos(motion.position());
        entityData.set(FLIGHT_DIRECTION, vector(motion.direction()));
        entityData.set(FLIGHT_AGE, motion.age());
        flight.putInt("Age", motion.age());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            entityData.set(OWNER, Optional.of(tag.getUUID("Owner")));
        }
        entityData.set(STAGE, tag.contains("Stage") ? tag.getInt("Stage") : 1);
        entityData.set(STAGE_STARTED_AT, tag.contains("StageStartedAt")
                ? tag.getLong("StageStartedAt") : level().getGameTime());
        // Without a saved release point the slash is released where it stands on its first tick
        // (the summon command places the entity after reading its NBT).
        releaseUnset = !tag.contains("ReleaseX");
        if (!releaseUnset) {
            entityData.set(RELEASE_POSITION, new Vector3f((float) tag.getDouble("ReleaseX"),
                    (float) tag.getDouble("ReleaseY"), (float) tag.getDouble("ReleaseZ")));
        }
        if (tag.contains("DirectionX")) {
            entityData.set(RELEASE_DIRECTION, vector(new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"),
                    tag.getDouble("DirectionZ")).normalize()));
        }
        entityData.set(ECHO_APPEARANCE, tag.getCompound("EchoAppearance").copy());
        flight = tag.contains("Flight") ? tag.getCompound("Flight").copy() : null;
        motion = null;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        getOwnerUuid().ifPresent(owner -> tag.putUUID("Owner", owner));
        tag.putInt("Stage", getStage());
        tag.putLong("StageStartedAt", getStageStartedAt());
        if (!releaseUnset) {
            Vec3 release = releasePosition();
            tag.putDouble("ReleaseX", release.x);
            tag.putDouble("ReleaseY", release.y);
            tag.putDouble("ReleaseZ", release.z);
        }
        Vec3 direction = releaseDirection();
        tag.putDouble("DirectionX", direction.x);
        tag.putDouble("DirectionY", direction.y);
        tag.putDouble("DirectionZ", direction.z);
        tag.put("EchoAppearance", echoAppearance().copy());
        if (flight != null) {
            tag.put("Flight", flight.copy());
        }
    }

    public Optional<UUID> getOwnerUuid() {
        return entityData.get(OWNER);
    }

    /** The combo stage, 1 to 5. */
    public int getStage() {
        return entityData.get(STAGE);
    }

    /** The game time the stage began. */
    public long getStageStartedAt() {
        return entityData.get(STAGE_STARTED_AT);
    }

    public Vec3 releasePosition() {
        return vec(entityData.get(RELEASE_POSITION));
    }

    public Vec3 releaseDirection() {
        return vec(entityData.get(RELEASE_DIRECTION));
    }

    public Vec3 flightDirection() {
        return vec(entityData.get(FLIGHT_DIRECTION));
    }

    /** The heading turned from last tick's toward this tick's by partialTick. */
    public Vec3 visualHeading(float partialTick) {
        Vec3 current = flightDirection();
        if (previousDirection == null) {
            return current;
        }
        Vec3 heading = previousDirection.lerp(current, partialTick).normalize();
        return heading.lengthSqr() < 0.5D ? current : heading;
    }

    public int flightAge() {
        return entityData.get(FLIGHT_AGE);
    }

    /** The flight's length in ticks; 0 when the stage has no flight. */
    public int flightLifetime() {
        return entityData.get(FLIGHT_LIFETIME);
    }

    /** Where the flight will be partialTick ahead of this tick's position; it stops once the flight is done. */
    public Vec3 predictedFlightPosition(float partialTick) {
        if (flightLifetime() <= 0 || flightAge() >= flightLifetime()) {
            return position();
        }
        return position().add(flightDirection().scale(entityData.get(FLIGHT_SPEED) * partialTick));
    }

    /** Drawn while the camera is within 128 blocks of the slash or of its release point. */
    @Override
    public boolean shouldRender(double x, double y, double z) {
        Vec3 camera = new Vec3(x, y, z);
        return predictedFlightPosition(0).distanceToSqr(camera) < 128.0D * 128.0D
                || releasePosition().distanceToSqr(camera) < 128.0D * 128.0D;
    }

    /** The maid echo's appearance for the apparition; empty when there is none. */
    public CompoundTag echoAppearance() {
        return entityData.get(ECHO_APPEARANCE);
    }

    private static Vector3f vector(Vec3 vec) {
        return new Vector3f((float) vec.x, (float) vec.y, (float) vec.z);
    }

    private static Vec3 vec(Vector3f vector) {
        return new Vec3(vector.x, vector.y, vector.z);
    }
}
