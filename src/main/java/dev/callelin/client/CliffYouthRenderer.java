/*
 * Draws the cliff youth projectile. The host draws the model; this renderer names the blank placeholder texture under
 * assets/purified_undead/textures/entity/.
 */
package dev.callelin.client;

import dev.callelin.blightedrain.content.RainItems;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class CliffYouthRenderer extends EntityRenderer<RainItems.YouthProjectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/cliff_youth.png");

    public CliffYouthRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(RainItems.YouthProjectile entity) {
        return TEXTURE;
    }
}
