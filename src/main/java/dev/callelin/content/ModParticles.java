/*
 * The mod's particle types.
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    /**
     * Holders on this register resolve only once PARTICLES has run its registration.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, PurifiedUndead.MOD_ID);

    /**
     * The false argument leaves the client's particle limiter in force, so these particles can be
     * culled like ordinary ones.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FERIN_SLASH = PARTICLES.register("ferin_slash",
            () -> new SimpleParticleType(false));
    /**
     * Built the same way as FERIN_SLASH, so the limiter applies here too.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HOENIR_MARK = PARTICLES.register("hoenir_mark",
            () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
