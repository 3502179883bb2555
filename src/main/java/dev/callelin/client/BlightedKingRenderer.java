/*
 * Draws the blighted king (Julius).
 */
package dev.callelin.client;

import dev.callelin.entity.BlightedKingEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The texture is purified_undead:textures/entity/blighted_king.png, built from this name by
 * PlaceholderTextureRenderer and returned for every king it draws.
 */
public final class BlightedKingRenderer extends PlaceholderTextureRenderer<BlightedKingEntity> {
    public BlightedKingRenderer(EntityRendererProvider.Context context) {
        super(context, "blighted_king");
    }
}
