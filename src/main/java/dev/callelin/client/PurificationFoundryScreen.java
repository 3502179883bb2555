/*
 * The screen of the Purification Foundry's menu: its background and title.
 */
package dev.callelin.client;

import dev.callelin.PurifiedUndead;
import dev.callelin.foundry.FoundryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class PurificationFoundryScreen extends AbstractContainerScreen<FoundryMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(PurifiedUndead.MOD_ID,
            "textures/gui/purification_foundry.png");

    public PurificationFoundryScreen(FoundryMenu menu, Inventory playerInventory, Component title) {
        // Menu, inventory and title pass unchanged to the base screen, which draws the slots and
        // both labels above the background drawn in renderBg.
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Copies an imageWidth by imageHeight region from the texture's origin to leftPos, topPos,
        // the corner the base screen computes to centre it; the size stays at the default 176 by
        // 166.
        graphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
