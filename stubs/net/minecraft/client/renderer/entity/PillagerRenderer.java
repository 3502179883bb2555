// Stand-in for Minecraft: the pillager's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Pillager;

/**
 * Draws nothing, unlike Minecraft's, which draws the pillager model.
 */
public class PillagerRenderer extends EntityRenderer<Pillager> {
    public PillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Pillager entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/illager/pillager.png");
    }
}
