// Stand-in for Minecraft: a recipe ingredient matching stacks by item.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> stacks;

    private Ingredient(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(List.of(stacks));
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient of no items matches nothing here; Minecraft's matches the empty stack.
        return stacks.stream().anyMatch(candidate -> stack.is(candidate.getItem()));
    }
}
