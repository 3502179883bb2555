// Stand-in for Minecraft: a screen with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Abstract here, unlike Minecraft, where it draws the screen's widgets.
     */
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
