/*
 * Starts the host without the maid mod and checks that every Nocturne path stays neutral. The
 * charm item is neither created nor registered, the tired heart has no maid bauble, and
 * NocturneEffect returns an empty appearance, the damage unchanged, the same damage source and not
 * sealed. A Ferin slash summoned with a stored echo appearance keeps that tag but draws only its
 * own emissive layer.
 */
package dev.callelin.nocturne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.TestHost;
import dev.callelin.client.FerinRenderer;
import dev.callelin.content.ModEntities;
import dev.callelin.entity.FerinEntity;
import dev.callelin.content.ModItems;
import dev.callelin.example.ExampleHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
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
        // With the maid mod absent, the charm field stays null and no registry entry exists under
        // its id.
        assertNull(ModItems.KNIGHT_NOCTURNE);
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("purified_undead", "knight_nocturne")));
        assertNull(ExampleHost.bauble(new ItemStack(ModItems.TIRED_HEART.get())));
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        DamageSource ordinary = new DamageSource(player);
        assertTrue(NocturneEffect.appearance(player).isEmpty());
        // An input of 7 comes back as 7, and the ordinary source comes back as the same object.
        assertEquals(7F, NocturneEffect.damage(player, 7F));
        assertSame(ordinary, NocturneEffect.source(player, ordinary));
        assertFalse(NocturneEffect.sealed(player));

        // The tag names a maid model in EchoAppearance and starts the stage at age 0; the Flight
        // values aim 20 blocks along z at speed 1 for at most 20 ticks.
        var tag = new CompoundTag();
        var echo = new CompoundTag();
        echo.putString("model", "touhou_little_maid:gecko");
        tag.put("EchoAppearance", echo);
        tag.putInt("StageStartedAt", 0);
        var flight = new CompoundTag();
        flight.putDouble("AimZ", 20);
        flight.putDouble("Speed", 1);
        flight.putInt("MaxTicks", 20);
        tag.put("Flight", flight);
        var server = player.server;
        FerinEntity slash = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 0, 0, tag);
        server.tick();
        // After one server tick, the slash still holds the stored model name and has a positive
        // flight lifetime.
        assertEquals("touhou_little_maid:gecko", slash.echoAppearance().getString("model"));
        assertTrue(slash.flightLifetime() > 0);
        List<String> drawn = new ArrayList<>();
        // The renderer gets a buffer source that records each render type name and hands back a
        // VertexConsumer proxy that returns itself for every call.
        new FerinRenderer(new EntityRendererProvider.Context()).render(slash, 0, 0, new PoseStack(), type -> {
            drawn.add(type.name());
            return (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> proxy);
        }, 0);
        // Only the emissive type appears, so no maid model layer is drawn without the mod.
        assertEquals(Set.of("entity_translucent_emissive"), Set.copyOf(drawn));
    }
}
