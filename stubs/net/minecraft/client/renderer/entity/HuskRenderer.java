// Stand-in for Minecraft: the husk's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Draws nothing, unlike Minecraft's, which draws the husk model.
 */
public class HuskRenderer extends EntityRenderer<Zombie> {
    public HuskRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/zombie/husk.png");
    }
}
