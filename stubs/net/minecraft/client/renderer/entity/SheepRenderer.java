// Stand-in for Minecraft: the sheep's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Draws nothing, unlike Minecraft's, which draws the sheep model.
 */
public class SheepRenderer extends EntityRenderer<Sheep> {
    public SheepRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Sheep entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/sheep/sheep.png");
    }
}
