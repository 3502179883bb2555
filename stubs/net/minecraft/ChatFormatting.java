// Stand-in for Minecraft: text styles.
package net.minecraft;

public enum ChatFormatting {
    GRAY, RED, GREEN, GOLD, DARK_PURPLE, DARK_AQUA, ITALIC
}
