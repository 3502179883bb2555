// Stand-in for Minecraft: the zombie_villager's renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.ZombieVillager;

/**
 * Extends EntityRenderer directly, unlike Minecraft's HumanoidMobRenderer.
 */
public class ZombieVillagerRenderer extends EntityRenderer<ZombieVillager> {
    public ZombieVillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(ZombieVillager entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/zombie_villager/zombie_villager.png");
    }
}
