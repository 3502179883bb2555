// Stand-in for Touhou Little Maid: the hooks of an item a maid wears as a bauble.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public interface IMaidBauble {
    default void onPutOn(EntityMaid maid, ItemStack stack) {
    }

    default void onTick(EntityMaid maid, ItemStack stack) {
    }

    default void onTakeOff(EntityMaid maid, ItemStack stack) {
    }

    default boolean onDeath(EntityMaid maid, ItemStack stack, DamageSource source) {
        return false;
    }
}
