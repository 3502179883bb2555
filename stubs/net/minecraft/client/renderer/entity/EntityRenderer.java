// Stand-in for Minecraft: draws one kind of entity; the base draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing; Minecraft's base draws the name tag when it is shown.
     */
    public void render(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int packedLight) {
    }

    public Vec3 getRenderOffset(T entity, float partialTick) {
        return Vec3.ZERO;
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public boolean shouldRender(T entity, Frustum frustum, double x, double y, double z) {
        return entity.shouldRender(x, y, z) && frustum.isVisible(entity.getBoundingBox().inflate(0.5D));
    }
}
