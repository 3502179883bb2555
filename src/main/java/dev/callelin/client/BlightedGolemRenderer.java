/*
 * Draws the blighted golem (Groth).
 */
package dev.callelin.client;

import dev.callelin.entity.BlightedGolemEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The texture is purified_undead:textures/entity/blighted_golem.png, built from this name by
 * PlaceholderTextureRenderer and returned for every golem it draws.
 */
public final class BlightedGolemRenderer extends PlaceholderTextureRenderer<BlightedGolemEntity> {
    public BlightedGolemRenderer(EntityRendererProvider.Context context) {
        super(context, "blighted_golem");
    }
}
