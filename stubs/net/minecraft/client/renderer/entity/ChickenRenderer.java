// Stand-in for Minecraft: the chicken's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

/**
 * Draws nothing, unlike Minecraft's, which draws the chicken model.
 */
public class ChickenRenderer extends EntityRenderer<Chicken> {
    public ChickenRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Chicken entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");
    }
}
