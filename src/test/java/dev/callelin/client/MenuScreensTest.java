/*
 * Checks the client wiring of the test host: menu types open the matching screens, every listed
 * entity type gets a renderer, the blight elixir is tinted, and the shield's blocking model
 * property follows its use. Each test starts the host itself.
 */
package dev.callelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import dev.callelin.TestHost;
import dev.callelin.example.ExampleHost;
import dev.callelin.foundry.FoundryContent;
import dev.callelin.slate.SlateContent;

import dev.callelin.blightedrain.content.RainItems;
import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModPotions;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

import org.junit.jupiter.api.Test;

class MenuScreensTest {
    @Test
    void eachMenuTypeYieldsItsScreen() {
        TestHost.start();
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        Screen foundry = ExampleHost.openScreen(player, FoundryContent.MENU.get(), Component.literal("Foundry"));
        // The foundry screen's menu has 36 slots, and rendering it reports no missing resources
        // and draws only the title.
        assertEquals(36, assertInstanceOf(PurificationFoundryScreen.class, foundry).getMenu().slots.size());
        GuiGraphics graphics = new GuiGraphics();
        foundry.render(graphics, 0, 0, 0.0F);
        assertEquals(List.of(), graphics.missing());
        assertEquals(List.of("Foundry"), graphics.strings());
        assertInstanceOf(LilyMemoryScreen.class, ExampleHost.openScreen(player, SlateContent.MENU.get(), Component.literal("Slate")));
    }

    @Test
    void clientSetupBindsRenderersTheElixirTintAndTheShieldsBlockingModel() {
        TestHost.start();
        for (var type : List.of(BlightedMobContent.SPIDER, BlightedMobContent.DONKEY, BlightedMobContent.BOGGED, ModEntities.GUARDIAN_WAVE,
                ModEntities.FERIN, ModEntities.BLIGHTED_GOLEM, ModEntities.BLIGHTED_KING, RainItems.YOUTH_PROJECTILE)) {
            // The type id is the failure message, so a missing renderer names its entity type.
            assertNotNull(ExampleHost.renderers.create(type.get()), type.getId().toString());
        }
        // The blighted villager reuses the vanilla zombie villager renderer.
        assertInstanceOf(ZombieVillagerRenderer.class, ExampleHost.renderers.create(BlightedMobContent.VILLAGER.get()));
        ItemStack elixir = new ItemStack(Items.SPLASH_POTION);
        elixir.set(DataComponents.POTION_CONTENTS, new PotionContents(ModPotions.BLIGHT_ELIXIR));
        // Tint layer 0 of the elixir is its potion colour, and layer 1 stays opaque white.
        assertEquals(List.of(0xFF78D7FF, 0xFFFFFFFF), List.of(ExampleHost.itemColors.color(elixir, 0), ExampleHost.itemColors.color(elixir, 1)));
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        ItemStack shield = new ItemStack(RainItems.SHIELD.get());
        player.setItemInHand(InteractionHand.OFF_HAND, shield);
        ResourceLocation blocking = ResourceLocation.withDefaultNamespace("blocking");
        // The blocking property is 0 before use. After the shield is used from the off hand it is
        // 1 for that exact stack but 0 for a copy, so the property follows the stack in use, not
        // the item type.
        assertEquals(0.0F, ItemProperties.value(shield, blocking, null, player));
        shield.getItem().use(player.level(), player, InteractionHand.OFF_HAND);
        assertEquals(List.of(1.0F, 0.0F), List.of(ItemProperties.value(shield, blocking, null, player),
                ItemProperties.value(shield.copy(), blocking, null, player)));
    }
}
