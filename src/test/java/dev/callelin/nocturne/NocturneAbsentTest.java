package dev.callelin.nocturne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.TestHost;
import dev.callelin.content.ModItems;
import dev.callelin.example.ExampleHost;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class NocturneAbsentTest {
    @Test
    void withoutTheMaidModEveryPathIsNeutral() {
        TestHost.start();
        assertNull(ModItems.KNIGHT_NOCTURNE);
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("purified_undead", "knight_nocturne")));
        assertNull(ExampleHost.bauble(new ItemStack(ModItems.TIRED_HEART.get())));
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        DamageSource ordinary = new DamageSource(player);
        assertTrue(NocturneEffect.appearance(player).isEmpty());
        assertEquals(7F, NocturneEffect.damage(player, 7F));
        assertSame(ordinary, NocturneEffect.source(player, ordinary));
        assertFalse(NocturneEffect.sealed(player));
    }
}
