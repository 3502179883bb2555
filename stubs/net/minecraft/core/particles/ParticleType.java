// Stand-in for Minecraft: a particle type.
package net.minecraft.core.particles;

/**
 * Lacks Minecraft's abstract codec methods.
 */
public abstract class ParticleType<T> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean getOverrideLimiter() {
        return overrideLimiter;
    }
}
