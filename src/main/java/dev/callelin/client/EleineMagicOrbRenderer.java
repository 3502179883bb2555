/*
 * Draws Eleine's magic orb as a full-bright textured square, slowly turning about the vertical.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callelin.entity.EleineMagicOrbEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

/** Renders Eleine's magic orb. */
public final class EleineMagicOrbRenderer extends EntityRenderer<EleineMagicOrbEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "purified_undead", "textures/entity/eleine_magic_orb.png");

    public EleineMagicOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        shadowRadius = 0;
    }

    @Override
    public void render(EleineMagicOrbEntity orb, float yaw, float partialTick, PoseStack poses,
                       MultiBufferSource buffers, int packedLight) {
        // Popping in finally keeps the rotation from leaking into whatever is drawn after the orb,
        // even when quad throws.
        poses.pushPose();
        try {
            // The angle in radians grows 0.2 per tick, with partialTick smoothing frames between
            // ticks, so a full turn takes about 31 ticks (2π / 0.2).
            poses.mulPose(new Quaternionf().rotationY((orb.tickCount + partialTick) * 0.2F));
            // Reuses the wisp's square at half-width 0.25; tint 255 gives colour (255, 195, 255)
            // at alpha 230, with plain translucent rather than emissive rendering.
            ContractWispRenderer.quad(buffers.getBuffer(RenderType.entityTranslucent(TEXTURE)),
                    poses.last().pose(), 0.25F, 255, 230);
        } finally {
            poses.popPose();
        }
    }

    @Override
    public ResourceLocation getTextureLocation(EleineMagicOrbEntity orb) {
        return TEXTURE;
    }
}
