// Stand-in for Minecraft: makes an entity renderer from the renderers' context.
package net.minecraft.client.renderer.entity;

import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ResourceManager resourceManager;

        /** Host side: a context whose packs hold no resources. */
        public Context() {
            this(id -> List.of());
        }

        public Context(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager getResourceManager() {
            return resourceManager;
        }
    }
}
