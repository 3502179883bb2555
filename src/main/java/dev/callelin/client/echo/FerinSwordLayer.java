/*
 * Draws a sword mesh at the hand of a GeckoLib echo proxy during its cut. The layer reads the
 * proxy's cut flag, its animation state and its current model's hand bone chain. It places the
 * mesh at the hand bone's position and orients it by the animation's sword rotation rather than by
 * the bone's own rotation. The mesh faces are loaded once through WeaponMesh, and every copy of
 * the layer shares them.
 */
package dev.callelin.client.echo;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.GeoLayerRenderer;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoBone;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoModel;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.util.RenderUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.client.WeaponMesh;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Vector3f;

/**
 * Draws the sword mesh at the cutting hand of a GeckoLib echo while the cut plays. The mesh
 * is drawn in its own frame: moved to the hand bone's position, turned by the animation's
 * sword frame and scaled from authored units to blocks.
 */
final class FerinSwordLayer extends GeoLayerRenderer<MaidEchoRenderer.Proxy, EchoGeckoRenderer> {
    /**
     * Mesh definition loaded through WeaponMesh when the public constructor runs.
     */
    private static final ResourceLocation MODEL = ResourceLocation.tryParse(
            "purified_undead:echo/ferin_sword.json");
    /**
     * Cutout entity material, so texels the cutout threshold drops leave holes instead of
     * blending.
     */
    private static final RenderType MATERIAL = RenderType.entityCutout(
            ResourceLocation.tryParse("purified_undead:textures/effect/ferin_sword.png"));

    /**
     * Faces are only read after construction, so copies can share the list.
     */
    private final List<WeaponMesh.Face> faces;

    /**
     * Entry point for the owning renderer; it parses the mesh from the resource manager once per
     * construction.
     */
    FerinSwordLayer(EchoGeckoRenderer renderer, ResourceManager resources) {
        this(renderer, WeaponMesh.load(resources, MODEL));
    }

    private FerinSwordLayer(EchoGeckoRenderer renderer, List<WeaponMesh.Face> faces) {
        super(renderer);
        this.faces = faces;
    }

    /**
     * Binds the layer to another renderer but reuses the already parsed faces, so no resources are
     * read again.
     */
    @Override
    public FerinSwordLayer copy(EchoGeckoRenderer renderer) {
        return new FerinSwordLayer(renderer, faces);
    }

    @Override
    public void render(PoseStack poses, MultiBufferSource buffers, int light,
                       MaidEchoRenderer.Proxy maid, float limbSwing, float limbSwingAmount,
                       float partialTick, float bob, float yaw, float pitch) {
        // Nothing is drawn unless the proxy is playing a cut, the animation reports the sword
        // ready and the mesh has at least one face.
        if (!maid.playingCut || !maid.animation.swordReady || faces.isEmpty()) {
            return;
        }
        AnimatedGeoModel model = maid.animation.getCurrentModel();
        // The proxy decides the hand: stage 5, and stage 4 late in its stroke, use the left-hand
        // bones, and every other case uses the right.
        List<AnimatedGeoBone> chain = maid.cutInLeftHand()
                ? model.leftHandBones() : model.rightHandBones();
        PoseStack hand = new PoseStack();
        // The bone chain is composed into a fresh stack; when this call reports true the layer
        // skips the frame.
        if (RenderUtils.prepMatrixForLocator(hand, chain)) {
            return;
        }
        // Only the translation of the composed hand matrix is kept; the bone's rotation is
        // discarded so orientation comes only from the sword frame.
        Vector3f handPosition = hand.last().pose().getTranslation(new Vector3f());

        // Push and pop in finally keep the caller's stack balanced even if a vertex call throws.
        poses.pushPose();
        try {
            poses.translate(handPosition.x, handPosition.y, handPosition.z);
            poses.mulPose(maid.animation.swordFrame);
            // authored-frame units to blocks (16 px per block)
            poses.scale(1 / 16.0F, 1 / 16.0F, 1 / 16.0F);
            // Vertex positions go through the pose matrix and normals through its normal matrix,
            // both from this one entry.
            PoseStack.Pose last = poses.last();
            VertexConsumer buffer = buffers.getBuffer(MATERIAL);
            for (WeaponMesh.Face face : faces) {
                Vector3f normal = face.normal();
                for (float[] vertex : face.vertices()) {
                    // Each vertex array holds x, y, z in authored units followed by u, v; colour
                    // -1 is opaque white, and every vertex of a face shares the face normal.
                    buffer.addVertex(last.pose(), vertex[0], vertex[1], vertex[2])
                            .setColor(-1)
                            .setUv(vertex[3], vertex[4])
                            .setOverlay(OverlayTexture.NO_OVERLAY)
                            .setLight(light)
                            .setNormal(last, normal.x, normal.y, normal.z);
                }
            }
        } finally {
            poses.popPose();
        }
    }
}
