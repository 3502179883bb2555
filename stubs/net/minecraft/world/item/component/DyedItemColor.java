// Stand-in for Minecraft: a stack's dye colour.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb, boolean showInTooltip) {
}
