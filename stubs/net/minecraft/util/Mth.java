// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
