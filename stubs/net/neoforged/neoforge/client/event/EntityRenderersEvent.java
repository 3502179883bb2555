// Stand-in for NeoForge: fired on the mod bus to bind entity types to their renderers.
package net.neoforged.neoforge.client.event;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }

        /** Host side: builds the renderer bound to a type, or null when none is; its packs are the mods' assets on the class path. */
        public EntityRenderer<?> create(EntityType<?> type) {
            EntityRendererProvider<?> provider = providers.get(type);
            return provider == null ? null : provider.create(new EntityRendererProvider.Context(id -> {
                URL url = EntityRenderersEvent.class.getResource("/assets/" + id.getNamespace() + "/" + id.getPath());
                return url == null ? List.of() : List.of(new Resource("mod", url::openStream));
            }));
        }
    }
}
