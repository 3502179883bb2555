/*
 * A short violet slash spark that drifts with its motion and steps through its sprites as it ages.
 */
package dev.callelin.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** The Ferin slash particle. */
public final class FerinSlashParticle extends TextureSheetParticle {
    /**
     * Kept so tick can pick the frame matching the particle's current age.
     */
    private final SpriteSet sprites;

    private FerinSlashParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                               SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Eight ticks of life, which setSpriteFromAge spreads over the set's frames from first to
        // last.
        lifetime = 8;
        gravity = 0;
        // With no gravity and no collision the spark drifts along its motion without falling or
        // stopping on blocks.
        hasPhysics = false;
        quadSize = 0.35F;
        // Colour (0.84, 0.47, 1.0) multiplies the sprite, tinting it violet.
        rCol = 0.84F;
        gCol = 0.47F;
        bCol = 1.0F;
        // Choosing the sprite here means a frame is ready before the first tick.
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // After super.tick advances age, the sprite is chosen again so the animation steps
        // forward.
        setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet lets the sprite's alpha blend with what lies behind it.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Holds the type's sprite set and hands it to every spark it creates; the particle type
     * argument is not read.
     */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new FerinSlashParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
