// Stand-in for Minecraft: the spider's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

/**
 * Draws nothing, unlike Minecraft's, which draws the spider model.
 */
public class SpiderRenderer extends EntityRenderer<Spider> {
    public SpiderRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Spider entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/spider/spider.png");
    }
}
