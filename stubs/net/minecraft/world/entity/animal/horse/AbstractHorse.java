// Stand-in for Minecraft: a horse, tamed or not, with its saddle slot.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;

public class AbstractHorse extends Animal {
    public AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }
    private boolean tamed;
    private ItemStack saddle = ItemStack.EMPTY;

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        // The game's horses also get a jump strength attribute, which this stub leaves out.
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 53.0D).add(Attributes.MOVEMENT_SPEED, 0.225D);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    /**
     * Ignores the sound source and plays nothing, where the game plays the saddle sound.
     */
    public void equipSaddle(ItemStack stack, SoundSource source) {
        saddle = stack;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", tamed);
        if (!saddle.isEmpty()) tag.put("SaddleItem", saddle.save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        tamed = tag.getBoolean("Tame");
        saddle = ItemStack.parseOptional(registryAccess(), tag.getCompound("SaddleItem"));
    }
}
