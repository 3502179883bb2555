package dev.callelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.content.ModItems;
import dev.callelin.progress.PureElixirBrewing;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class PurifiedUndeadTest {
    private static ItemStack potion(net.minecraft.core.Holder<net.minecraft.world.item.alchemy.Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void registrationFillsTheItemsAndLeavesTheCharmOutWithoutTheMaidMod() {
        TestHost.start();
        assertSame(ModItems.BLIGHTED_SPIRIT.get(),
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("purified_undead", "blighted_spirit")));
        assertEquals(8, BuiltInRegistries.ITEM.entries().size());
        assertNull(ModItems.KNIGHT_NOCTURNE);
    }

    @Test
    void blightElixirIsBrewedFromAnAwkwardPotionAndABlightedSpirit() {
        PotionBrewing brewing = TestHost.start();
        ItemStack spirit = new ItemStack(ModItems.BLIGHTED_SPIRIT.get());
        assertTrue(PureElixirBrewing.isPure(brewing.mix(spirit, potion(Potions.AWKWARD))));
    }

    @Test
    void wrongIngredientOrPotionYieldsNothing() {
        PotionBrewing brewing = TestHost.start();
        ItemStack spirit = new ItemStack(ModItems.BLIGHTED_SPIRIT.get());
        assertTrue(brewing.mix(new ItemStack(ModItems.TIRED_HEART.get()), potion(Potions.AWKWARD)).isEmpty());
        assertTrue(brewing.mix(spirit, potion(Potions.WATER)).isEmpty());
        assertTrue(brewing.mix(spirit, new ItemStack(Items.POTION)).isEmpty());
    }
}
