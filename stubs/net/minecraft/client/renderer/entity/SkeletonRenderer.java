// Stand-in for Minecraft: the skeleton's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

/**
 * Draws nothing, unlike Minecraft's, which draws the skeleton model.
 */
public class SkeletonRenderer extends EntityRenderer<AbstractSkeleton> {
    public SkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractSkeleton entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/skeleton/skeleton.png");
    }
}
