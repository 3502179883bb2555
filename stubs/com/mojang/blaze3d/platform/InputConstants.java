// Stand-in for Minecraft (blaze3d): input key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {
    }

    public record Key(int getValue) {
    }
}
