// Stand-in for Minecraft: the brewing table's recipes, as built by the host from RegisterBrewingRecipesEvent.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public final class PotionBrewing {
    private final List<IBrewingRecipe> recipes;

    private PotionBrewing(List<IBrewingRecipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    /** What a brewing stand makes of the ingredient and the potion; EMPTY when no recipe matches. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        for (IBrewingRecipe recipe : recipes) {
            ItemStack output = recipe.getOutput(potion, ingredient);
            if (!output.isEmpty()) {
                return output;
            }
        }
        return ItemStack.EMPTY;
    }

    public static final class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addRecipe(IBrewingRecipe recipe) {
            recipes.add(recipe);
        }

        public PotionBrewing build() {
            return new PotionBrewing(recipes);
        }
    }
}
