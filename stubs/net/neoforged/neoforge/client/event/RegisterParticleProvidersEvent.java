// Stand-in for NeoForge: fired on the mod bus to bind particle types to their providers.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final SpriteSet sprites;

    /** Host side: the sprites loaded for the particle descriptions. */
    public RegisterParticleProvidersEvent(SpriteSet sprites) {
        this.sprites = sprites;
    }

    public <T> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(sprites));
    }

    /** Host side: the provider bound to a type, or null. */
    @SuppressWarnings("unchecked")
    public <T> ParticleProvider<T> provider(ParticleType<T> type) {
        return (ParticleProvider<T>) providers.get(type);
    }

    public interface SpriteParticleRegistration<T> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
