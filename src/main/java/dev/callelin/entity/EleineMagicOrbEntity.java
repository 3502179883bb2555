/*
 * Eleine's magic orb: a plain projectile that flies straight at the speed it was shot with, without
 * gravity, and fades after three seconds. Its age is saved in its NBT.
 */
package dev.callelin.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A straight-flying magic orb. */
public final class EleineMagicOrbEntity extends Projectile {
    public static final int LIFETIME = 60;

    private int life;

    public EleineMagicOrbEntity(EntityType<? extends EleineMagicOrbEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (++life > LIFETIME) {
            discard();
            return;
        }
        setPos(position().add(getDeltaMovement()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        life = tag.getInt("Life");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Life", life);
    }
}
