// Stand-in for Minecraft: the overlay texture's coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 655360;
}
