/*
 * Draws the cliff youth projectile.
 */
package dev.callelin.client;

import dev.callelin.blightedrain.content.RainItems;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The projectile's texture is purified_undead:textures/entity/cliff_youth.png, built from this
 * name by PlaceholderTextureRenderer and returned for every projectile drawn.
 */
public final class CliffYouthRenderer extends PlaceholderTextureRenderer<RainItems.YouthProjectile> {
    public CliffYouthRenderer(EntityRendererProvider.Context context) {
        super(context, "cliff_youth");
    }
}
