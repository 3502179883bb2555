/*
 * The renderer of an entity the mod draws with one texture of its own, named under
 * assets/purified_undead/textures/entity/ (blank placeholders stand in for the art); the host draws
 * the model.
 */
package dev.callelin.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

abstract class PlaceholderTextureRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ResourceLocation texture;

    PlaceholderTextureRenderer(EntityRendererProvider.Context context, String name) {
        super(context);
        texture = ResourceLocation.fromNamespaceAndPath("purified_undead", "textures/entity/" + name + ".png");
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
