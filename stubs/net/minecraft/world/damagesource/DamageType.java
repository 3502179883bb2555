// Stand-in for Minecraft: a kind of damage, as its data file describes it.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
