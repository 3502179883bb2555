// Stand-in for Minecraft: a banner pattern type.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId) {
}
