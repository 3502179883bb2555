/*
 * Loads a form's quad mesh and texture once at construction, then draws the mesh as translucent
 * culled geometry and redraws the faces that reach the form's head as an emissive overlay. The
 * constructor picks resource paths by form, with FERIN reading its mesh from a separate echo root.
 * It also precomputes the overlay subset and the form's tile in the light atlas, and draw reads
 * only this cached state.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Vector3f;

/** Weapon mesh of a guardian wave form, with an emissive overlay on its striking part. */
final class GuardianWaveWeapon {
    /**
     * One overlay material is shared by every weapon; its texture is read as four columns by two
     * rows of tiles.
     */
    private static final RenderType LIGHT = RenderType.entityTranslucentEmissive(
            id("textures/effect/guardian_wave/surface_light.png"));

    final ResourceLocation texture;
    private final RenderType material;
    private final List<WeaponMesh.Face> faces;
    private final List<WeaponMesh.Face> strikingFaces;
    private final float tileU;
    private final float tileV;

    GuardianWaveWeapon(ResourceManager resources, GuardianWaveForm form) {
        boolean echo = form == GuardianWaveForm.FERIN;
        String modelRoot = echo ? "echo/" : "guardian_wave/";
        // FERIN's texture sits directly under textures/effect/.
        String textureRoot = echo ? "" : "guardian_wave/";
        ResourceLocation mesh = id(modelRoot + form.asset + ".json");
        this.texture = id("textures/effect/" + textureRoot + form.asset + ".png");
        this.material = RenderType.entityTranslucentCull(this.texture);
        // load returns an empty list on failure, in which case the weapon draws nothing.
        this.faces = WeaponMesh.load(resources, mesh);
        // Faces whose average height reaches the form's head start get the emissive overlay.
        this.strikingFaces = this.faces.stream().filter(face -> {
            float[][] v = face.vertices();
            // Averages the Y of the four corners: corners at heights 1, 1, 3 and 3 give 2.
            return ((v[0][1] + v[1][1] + v[2][1] + v[3][1]) * 0.25F) >= form.headStart;
        }).toList();
        // The ordinal picks a tile from columns 0.25 wide and rows 0.5 tall, so ordinal 5 gives
        // column 1, row 1, an origin of (0.25, 0.5).
        this.tileU = (form.ordinal() % 4) * 0.25F;
        this.tileV = (form.ordinal() / 4) * 0.5F;
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("purified_undead", path);
    }

    void draw(PoseStack.Pose pose, MultiBufferSource buffers, float tipAlpha) {
        VertexConsumer out = buffers.getBuffer(this.material);
        // tipAlpha 1 gives 222; the same alpha is used for the overlay.
        int mesh = Math.round(222F * tipAlpha);
        for (WeaponMesh.Face face : this.faces) {
            Vector3f n = face.normal();
            for (float[] v : face.vertices()) {
                out.addVertex(pose.pose(), v[0], v[1], v[2])
                        .setColor(246, 225, 255, mesh).setUv(v[3], v[4])
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
                        .setNormal(pose, n.x, n.y, n.z);
            }
        }
        VertexConsumer glow = buffers.getBuffer(LIGHT);
        for (WeaponMesh.Face face : this.strikingFaces) {
            Vector3f n = face.normal();
            for (float[] v : face.vertices()) {
                // Lifts the overlay 0.012 along the face normal so it does not z-fight the mesh
                // beneath, and squeezes the face UVs into this form's tile.
                glow.addVertex(pose.pose(), v[0] + 0.012F * n.x, v[1] + 0.012F * n.y,
                        v[2] + 0.012F * n.z).setColor(255, 255, 255, mesh)
                        .setUv(this.tileU + v[3] * 0.25F, this.tileV + v[4] * 0.5F)
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
                        .setNormal(pose, n.x, n.y, n.z);
            }
        }
    }
}
