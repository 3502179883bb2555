/*
 * Checks that starting the mod fills the item and payload registries, and that the PotionBrewing
 * the host returns brews the blight elixir only from the right pair. Every test calls
 * TestHost.start with no loaded mods. The first call in the JVM fixes that setup for the whole
 * class, so the maid mod is never present, which the null charm check depends on.
 */
package dev.callelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.content.ModItems;
import dev.callelin.network.AbilitySettingsPacket;
import dev.callelin.network.BlightedRainPacket;
import dev.callelin.network.GuardianActionPacket;
import dev.callelin.network.GuardianWavePacket;
import dev.callelin.progress.PureElixirBrewing;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class PurifiedUndeadTest {
    /**
     * Sets the POTION_CONTENTS component to the given potion, so mix sees the data a brewed potion
     * would carry.
     */
    private static ItemStack potion(net.minecraft.core.Holder<net.minecraft.world.item.alchemy.Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void registrationFillsTheItemsAndPayloadsAndLeavesTheCharmOutWithoutTheMaidMod() {
        TestHost.start();
        assertSame(ModItems.BLIGHTED_SPIRIT.get(),
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("purified_undead", "blighted_spirit")));
        // Expects exactly eight entries in the whole item registry, so registering or removing any
        // item in the test host changes this count.
        assertEquals(8, BuiltInRegistries.ITEM.entries().size());
        // With the maid mod absent, KNIGHT_NOCTURNE is expected to stay null rather than be
        // registered.
        assertNull(ModItems.KNIGHT_NOCTURNE);
        // The rain and ability-settings payloads are checked with true and the two guardian
        // payloads with false, so each payload must be registered for its own flag value.
        assertTrue(NetworkRegistry.isRegistered(BlightedRainPacket.TYPE, true) && NetworkRegistry.isRegistered(AbilitySettingsPacket.TYPE, true)
                && NetworkRegistry.isRegistered(GuardianWavePacket.TYPE, false) && NetworkRegistry.isRegistered(GuardianActionPacket.TYPE, false));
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
        // Covers three failing inputs: a wrong ingredient on the right base, the right ingredient
        // on water, and a potion stack with no POTION_CONTENTS set at all. Each must give an empty
        // stack.
        assertTrue(brewing.mix(new ItemStack(ModItems.TIRED_HEART.get()), potion(Potions.AWKWARD)).isEmpty());
        assertTrue(brewing.mix(spirit, potion(Potions.WATER)).isEmpty());
        assertTrue(brewing.mix(spirit, new ItemStack(Items.POTION)).isEmpty());
    }
}
