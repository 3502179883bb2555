// Stand-in for Minecraft: the bogged's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Bogged;

/**
 * Draws nothing, unlike Minecraft's, which draws the bogged model.
 */
public class BoggedRenderer extends EntityRenderer<Bogged> {
    public BoggedRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Bogged entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/skeleton/bogged.png");
    }
}
