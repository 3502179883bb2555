/*
 * Tells blight elixir potions (drunk, splash or lingering) apart from other potion stacks.
 */
package dev.callelin.progress;

import dev.callelin.content.ModPotions;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

public final class PureElixirBrewing {
    private PureElixirBrewing() {
    }

    public static boolean isPure(ItemStack stack) {
        return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(ModPotions.BLIGHT_ELIXIR);
    }
}
