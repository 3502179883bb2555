/*
 * Defines the brewing step that turns an awkward potion plus a blighted spirit into a blight
 * elixir potion.
 */
package dev.callelin.progress;

import dev.callelin.content.ModItems;
import dev.callelin.content.ModPotions;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.brewing.BrewingRecipe;

import org.jetbrains.annotations.NotNull;

public final class BlightElixirBrewingRecipe extends BrewingRecipe {
    public BlightElixirBrewingRecipe() {
        // These ingredients are plain potion stacks; the overridden checks below decide real
        // matches by item and potion contents.
        super(
                Ingredient.of(potion(Potions.AWKWARD)),
                Ingredient.of(ModItems.BLIGHTED_SPIRIT.get()),
                potion(ModPotions.BLIGHT_ELIXIR));
    }

    /**
     * Builds a potion item stack whose contents component names the given potion.
     */
    private static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Override
    public boolean isInput(@NotNull ItemStack input) {
        // Matches any potion item whose contents name the awkward potion; a stack without contents
        // falls back to empty contents and is rejected.
        return input.is(Items.POTION)
                && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.AWKWARD);
    }

    @Override
    public boolean isIngredient(@NotNull ItemStack ingredient) {
        return ingredient.is(ModItems.BLIGHTED_SPIRIT.get());
    }

    @Override
    public @NotNull ItemStack getOutput(@NotNull ItemStack input, @NotNull ItemStack ingredient) {
        // A mismatched pair yields an empty stack; each match builds a new output stack, so no
        // returned stack is shared.
        if (!this.isInput(input) || !this.isIngredient(ingredient)) {
            return ItemStack.EMPTY;
        }
        ItemStack output = new ItemStack(Items.POTION);
        output.set(DataComponents.POTION_CONTENTS, new PotionContents(ModPotions.BLIGHT_ELIXIR));
        return output;
    }
}
