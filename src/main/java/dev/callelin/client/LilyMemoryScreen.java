/*
 * The screen of Lily's memory slate's menu: its background and title.
 */
package dev.callelin.client;

import dev.callelin.PurifiedUndead;
import dev.callelin.slate.SlateMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class LilyMemoryScreen extends AbstractContainerScreen<SlateMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(PurifiedUndead.MOD_ID,
            "textures/gui/lily_memory_slate.png");

    public LilyMemoryScreen(SlateMenu menu, Inventory playerInventory, Component title) {
        // Menu, inventory and title go straight to the base screen, which draws the slots, the
        // title and the inventory label over the background.
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Copies an imageWidth by imageHeight region from the texture's top-left onto leftPos,
        // topPos; the base screen centres that region, and this screen keeps the default size of
        // 176 by 166.
        graphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
