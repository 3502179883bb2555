// Stand-in for Minecraft: the pig's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

/**
 * Draws nothing, unlike Minecraft's, which draws the pig model.
 */
public class PigRenderer extends EntityRenderer<Pig> {
    public PigRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Pig entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png");
    }
}
