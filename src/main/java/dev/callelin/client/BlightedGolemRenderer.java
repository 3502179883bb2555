/*
 * Draws the blighted golem (Groth). The host draws the model; this renderer names the blank placeholder texture under
 * assets/purified_undead/textures/entity/.
 */
package dev.callelin.client;

import dev.callelin.entity.BlightedGolemEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class BlightedGolemRenderer extends EntityRenderer<BlightedGolemEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/blighted_golem.png");

    public BlightedGolemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(BlightedGolemEntity entity) {
        return TEXTURE;
    }
}
