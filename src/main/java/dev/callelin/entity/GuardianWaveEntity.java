/*
 * A guardian wave: a weapon image thrown from the player's hand that flies straight along the
 * player's look for 15 ticks at 1 block a tick, without gravity, and on the server hurts each
 * living entity it sweeps through once. The owner's id, the shot number, the launching arm and the
 * roll are synced for the renderer. A predicted wave is the client's own preview of a shot.
 */
package dev.callelin.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.SplittableRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The flying wave of a guardian swing. */
public final class GuardianWaveEntity extends Entity {
    public static final int LIFETIME = 15;
    public static final double SPEED = 1.0D;
    public static final float DAMAGE = 6.0F;
    /** Half the width of the swept box that finds the wave's targets. */
    private static final double REACH = 1.0D;

    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.defineId(GuardianWaveEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SHOT = SynchedEntityData.defineId(GuardianWaveEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> ARM = SynchedEntityData.defineId(GuardianWaveEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROLL = SynchedEntityData.defineId(GuardianWaveEntity.class, EntityDataSerializers.FLOAT);

    private final Set<Entity> struck = new HashSet<>();
    private Player owner;
    private boolean predicted;

    public GuardianWaveEntity(EntityType<? extends GuardianWaveEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // An owner id of -1 marks a wave nobody launched, which the renderer skips.
        builder.define(OWNER, -1);
        builder.define(SHOT, 0);
        builder.define(ARM, HumanoidArm.RIGHT.ordinal());
        builder.define(ROLL, 0F);
    }

    /** Starts the wave at the owner's eyes, heading where the owner looks, from the owner's main arm. */
    public void launch(Player owner, int shot) {
        this.owner = owner;
        HumanoidArm arm = owner.getMainArm();
        entityData.set(OWNER, owner.getId());
        entityData.set(SHOT, shot);
        entityData.set(ARM, arm.ordinal());
        // The blade leans away from the throwing arm by 10 to 30 degrees, the same for the
        // prediction and the server's copy of one shot.
        float lean = 10F + 20F * (float) new SplittableRandom((long) owner.getId() << 32 | Integer.toUnsignedLong(shot)).nextDouble();
        entityData.set(ROLL, arm == HumanoidArm.RIGHT ? -lean : lean);
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
        setDeltaMovement(owner.getLookAngle().scale(SPEED));
    }

    /** Makes this the client's preview of the owner's shot. */
    public void predict(Player owner, int shot) {
        launch(owner, shot);
        predicted = true;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        if (!level().isClientSide() && owner != null) {
            strike(new AABB(from, to).inflate(REACH));
        }
        setPos(to);
        if (tickCount >= LIFETIME) {
            discard();
        }
    }

    private void strike(AABB swept) {
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, swept)) {
            if (target != owner && target.isAlive() && struck.add(target)) {
                target.hurt(damageSources().playerAttack(owner), DAMAGE);
            }
        }
    }

    public int ownerId() {
        return entityData.get(OWNER);
    }

    public int shotId() {
        return entityData.get(SHOT);
    }

    public HumanoidArm launchArm() {
        return HumanoidArm.values()[entityData.get(ARM)];
    }

    public float roll() {
        return entityData.get(ROLL);
    }

    public boolean predicted() {
        return predicted;
    }

    /** Ticks of flight at this frame, up to the lifetime. */
    public float visualAge(float partial) {
        return Math.min(tickCount + partial, LIFETIME);
    }

    /** Blocks flown at this frame. */
    public double visualTravel(float partial) {
        return visualAge(partial) * SPEED;
    }

    // A wave lasts under a second and keeps nothing in a save.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
