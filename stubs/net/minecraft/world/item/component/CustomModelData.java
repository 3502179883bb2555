// Stand-in for Minecraft: a stack's custom model number.
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
