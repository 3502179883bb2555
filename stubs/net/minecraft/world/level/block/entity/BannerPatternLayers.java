// Stand-in for Minecraft: a banner's pattern layers, each a pattern and a dye.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
    }

    public static class Builder {
        private final List<Layer> layers = new ArrayList<>();

        public Builder add(Holder<BannerPattern> pattern, DyeColor color) {
            layers.add(new Layer(pattern, color));
            return this;
        }

        public BannerPatternLayers build() {
            return new BannerPatternLayers(List.copyOf(layers));
        }
    }
}
