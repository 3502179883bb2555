// Stand-in for Minecraft: the cow's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

/**
 * Draws nothing, unlike Minecraft's, which draws the cow model.
 */
public class CowRenderer extends EntityRenderer<Cow> {
    public CowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Cow entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/cow/cow.png");
    }
}
