// Stand-in for Minecraft: the stray's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

/**
 * Draws nothing, unlike Minecraft's, which draws the stray model.
 */
public class StrayRenderer extends EntityRenderer<AbstractSkeleton> {
    public StrayRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractSkeleton entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/skeleton/stray.png");
    }
}
