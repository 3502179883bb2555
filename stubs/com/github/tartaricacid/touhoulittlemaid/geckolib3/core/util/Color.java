// Stand-in for Touhou Little Maid (its GeckoLib copy): an RGBA colour.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.util;

public record Color(int red, int green, int blue, int alpha) {
    public static Color ofRGBA(int red, int green, int blue, int alpha) {
        return new Color(red, green, blue, alpha);
    }
}
