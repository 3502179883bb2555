/*
 * Draws the contract wisp as a small full-bright glowing square at its position, tinted by the
 * light it gives: paler violet when brighter.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.entity.ContractWispEntity;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** Renders the contract wisp. */
public final class ContractWispRenderer extends EntityRenderer<ContractWispEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/contract_wisp.png");

    public ContractWispRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero shadow radius keeps the renderer from drawing a ground shadow beneath the wisp.
        shadowRadius = 0;
    }

    @Override
    public void render(ContractWispEntity wisp, float yaw, float partialTick, PoseStack poses,
                       MultiBufferSource buffers, int packedLight) {
        // The light level is clamped to 0..15 before scaling, so the red channel runs from 120 at
        // level 0 to 255 at level 15 (120 + 9 * 15); level 8 gives 192.
        int pale = 120 + 9 * Math.max(0, Math.min(15, wisp.getLightLevel()));
        // Emissive translucent rendering, with the FULL_BRIGHT light set in quad, draws the wisp
        // equally bright whatever packedLight says.
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        Matrix4f pose = poses.last().pose();
        float size = 0.18F;
        // The tint is capped at 255, the top of a colour channel, and alpha 200 of 255 leaves the
        // square partly see-through.
        quad(consumer, pose, size, Math.min(255, pale), 200);
    }

    /**
     * Also used by EleineMagicOrbRenderer: emits one four-vertex square of half-width size in the
     * pose's XY plane, raised by size so its bottom edge sits at the pose origin.
     */
    static void quad(VertexConsumer consumer, Matrix4f pose, float size, int tint, int alpha) {
        // Each corner holds x, y, u, v; v is 1 at the bottom and 0 at the top so the texture
        // stands upright.
        float[][] corners = {{-size, -size, 0, 1}, {size, -size, 1, 1}, {size, size, 1, 0}, {-size, size, 0, 0}};
        for (float[] corner : corners) {
            // Green is the tint less 60 and blue stays 255, so tint 192 gives colour (192, 132,
            // 255).
            consumer.addVertex(pose, corner[0], corner[1] + size, 0)
                    .setColor(tint, Math.max(0, tint - 60), 255, alpha)
                    .setUv(corner[2], corner[3])
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(LightTexture.FULL_BRIGHT)
                    .setNormal(0, 0, 1);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(ContractWispEntity wisp) {
        return TEXTURE;
    }
}
