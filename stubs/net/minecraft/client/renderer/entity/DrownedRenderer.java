// Stand-in for Minecraft: the drowned's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Drowned;

/**
 * Draws nothing, unlike Minecraft's, which draws the drowned model.
 */
public class DrownedRenderer extends EntityRenderer<Drowned> {
    public DrownedRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Drowned entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/zombie/drowned.png");
    }
}
