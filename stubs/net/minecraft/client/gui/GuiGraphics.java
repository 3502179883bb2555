// Stand-in for Minecraft: the GUI drawing surface; records what it is asked to draw and the textures it can't find.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<ResourceLocation> textures = new ArrayList<>();
    private final List<ResourceLocation> missing = new ArrayList<>();
    private final List<String> strings = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        textures.add(texture);
        String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphics.class.getResource(path) == null) {
            missing.add(texture);
        }
    }

    public void drawString(Component text, int x, int y, int color) {
        strings.add(text.getString());
    }

    /** Host side: the textures drawn, those not found, and the text drawn. */
    public List<ResourceLocation> textures() {
        return textures;
    }

    public List<ResourceLocation> missing() {
        return missing;
    }

    public List<String> strings() {
        return strings;
    }
}
