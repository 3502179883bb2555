// Stand-in for Minecraft: the feature flags a registered object needs.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
