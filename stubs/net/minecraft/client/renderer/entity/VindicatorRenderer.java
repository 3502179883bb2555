// Stand-in for Minecraft: the vindicator's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vindicator;

/**
 * Draws nothing, unlike Minecraft's, which draws the vindicator model.
 */
public class VindicatorRenderer extends EntityRenderer<Vindicator> {
    public VindicatorRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Vindicator entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/illager/vindicator.png");
    }
}
