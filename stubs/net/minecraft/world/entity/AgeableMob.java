// Stand-in for Minecraft: a mob with an age; negative is a baby.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public boolean isBaby() {
        return age < 0;
    }

    public void setBaby(boolean baby) {
        age = baby ? -24000 : 0;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only Age is saved here; Minecraft's also saves ForcedAge.
        tag.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        age = tag.getInt("Age");
    }
}
