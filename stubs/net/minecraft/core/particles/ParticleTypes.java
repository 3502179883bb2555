// Stand-in for Minecraft: the vanilla particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SOUL = new SimpleParticleType(false);

    private ParticleTypes() {
    }
}
