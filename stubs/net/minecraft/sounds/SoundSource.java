// Stand-in for Minecraft: the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, HOSTILE, PLAYERS
}
