/*
 * Draws the donkey's blighted twin with its own texture (the other twins reuse their vanilla renderers). The host draws the model; this renderer names the blank placeholder texture under
 * assets/purified_undead/textures/entity/.
 */
package dev.callelin.client;

import dev.callelin.blightedrain.mob.BlightedMobContent.BlightedDonkey;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class BlightedDonkeyRenderer extends EntityRenderer<BlightedDonkey> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/blighted_donkey.png");

    public BlightedDonkeyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(BlightedDonkey entity) {
        return TEXTURE;
    }
}
