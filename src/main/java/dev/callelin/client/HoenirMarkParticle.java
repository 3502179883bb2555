/*
 * Hoenir's mark: a still golden sign that hangs where it appears and fades out over a second.
 */
package dev.callelin.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** The Hoenir mark particle. */
public final class HoenirMarkParticle extends TextureSheetParticle {
    private HoenirMarkParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        // Zero speeds are passed here whatever speeds the provider received.
        super(level, x, y, z, 0, 0, 0);
        // Twenty ticks, one second at 20 ticks per second.
        lifetime = 20;
        gravity = 0;
        // No gravity and no collision, so blocks neither pull nor stop the mark.
        hasPhysics = false;
        quadSize = 0.5F;
        rCol = 1.0F;
        gCol = 0.85F;
        bCol = 0.4F;
        // The sprite is chosen once, at age 0, and tick never changes it, so the mark keeps its
        // first frame.
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Alpha falls linearly with age: at age 5 of 20 it is 0.75, at 10 it is 0.5; max keeps it
        // from going below 0.
        alpha = Math.max(0, 1 - (float) age / lifetime);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            // The spawn speeds xd, yd and zd are dropped.
            return new HoenirMarkParticle(level, x, y, z, sprites);
        }
    }
}
