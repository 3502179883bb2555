/*
 * Renders the sword item with GeckoLib, drawing every bone normally except the "vortex" bone. That
 * bone is skipped in the main pass and drawn again afterwards with a culled translucent render
 * type. It is drawn outside its parent hierarchy, so postRender rebuilds the parents' transforms
 * on a pushed pose stack before drawing it.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.purification.BlightedGuardianItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtil;

public final class BlightedGuardianRenderer extends GeoItemRenderer<BlightedGuardianItem> {
    private static final ResourceLocation SWORD = ResourceLocation.fromNamespaceAndPath("purified_undead", "blighted_guardian");
    private static final String VORTEX = "vortex";

    public BlightedGuardianRenderer() {
        // The model comes from the SWORD id, and the texture takes the "_hand" suffix through
        // withAltTexture.
        super((GeoModel) new DefaultedItemGeoModel(SWORD).withAltTexture(SWORD.withSuffix("_hand")));
    }

    @Override
    public long getInstanceId(BlightedGuardianItem sword) {
        // A constant id makes every stack share one GeckoLib animation state.
        return 0;
    }

    @Override
    public void renderRecursively(PoseStack pose, BlightedGuardianItem sword, GeoBone bone, RenderType type, MultiBufferSource buffers, VertexConsumer vertices, boolean reRender, float partialTick, int light, int overlay, int color) {
        // Skipping here also skips the vortex bone's children; postRender draws them.
        if (!VORTEX.equals(bone.getName())) {
            super.renderRecursively(pose, sword, bone, type, buffers, vertices, reRender, partialTick, light, overlay, color);
        }
    }

    @Override
    public void postRender(PoseStack pose, BlightedGuardianItem sword, BakedGeoModel model, MultiBufferSource buffers,
                           VertexConsumer vertices, boolean reRender, float partialTick, int light, int overlay, int color) {
        super.postRender(pose, sword, model, buffers, vertices, reRender, partialTick, light, overlay, color);
        // Passes marked reRender skip this extra draw, and the redraw below is itself marked
        // reRender.
        if (reRender) {
            return;
        }
        // A model without a vortex bone just renders without it.
        GeoBone vortex = model.getBone(VORTEX).orElse(null);
        if (vortex == null) {
            return;
        }
        pose.pushPose();
        try {
            // If any ancestor hides its children, the vortex stays hidden, just as it would in the
            // normal pass.
            if (applyVisibleParents(pose, vortex.getParent())) {
                RenderType translucent = RenderType.entityTranslucentCull(getTextureLocation(sword));
                // The vertices come from the translucent type's own buffer, not the passed
                // consumer, which belongs to the model's main render type.
                super.renderRecursively(pose, sword, vortex, translucent, buffers, buffers.getBuffer(translucent), true, partialTick, light, overlay, color);
            }
        } finally {
            // The finally block keeps pushes and pops balanced even if the draw throws.
            pose.popPose();
        }
    }

    /**
     * Checks every ancestor's hiding flag on the way up, before applying any transform, then
     * applies transforms from the root down as the recursion unwinds. For root, arm, then the
     * vortex, it applies root then arm. A false result means no transform was applied.
     */
    private static boolean applyVisibleParents(PoseStack pose, GeoBone parent) {
        if (parent == null) {
            return true;
        }
        if (parent.isHidingChildren() || !applyVisibleParents(pose, parent.getParent())) {
            return false;
        }
        RenderUtil.prepMatrixForBone(pose, parent);
        return true;
    }
}
