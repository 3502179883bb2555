// Stand-in for Minecraft: the witch's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

/**
 * Draws nothing, unlike Minecraft's, which draws the witch model.
 */
public class WitchRenderer extends EntityRenderer<Witch> {
    public WitchRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Witch entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/witch.png");
    }
}
