/*
 * Draws the donkey's blighted twin with its own texture (the other twins reuse their vanilla renderers).
 */
package dev.callelin.client;

import dev.callelin.blightedrain.mob.BlightedMobContent.BlightedDonkey;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class BlightedDonkeyRenderer extends PlaceholderTextureRenderer<BlightedDonkey> {
    public BlightedDonkeyRenderer(EntityRendererProvider.Context context) {
        super(context, "blighted_donkey");
    }
}
