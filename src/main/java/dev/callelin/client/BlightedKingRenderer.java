/*
 * Draws the blighted king (Julius). The host draws the model; this renderer names the blank placeholder texture under
 * assets/purified_undead/textures/entity/.
 */
package dev.callelin.client;

import dev.callelin.entity.BlightedKingEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class BlightedKingRenderer extends EntityRenderer<BlightedKingEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/blighted_king.png");

    public BlightedKingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(BlightedKingEntity entity) {
        return TEXTURE;
    }
}
