// Stand-in for Minecraft: the horse's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

public class HorseRenderer extends EntityRenderer<Horse> {
    public HorseRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Horse entity) {
        // Always white; Minecraft picks by the horse's variant.
        return ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_white.png");
    }
}
