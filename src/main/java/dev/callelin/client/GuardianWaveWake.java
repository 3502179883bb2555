/*
 * Builds a translucent emissive ribbon behind a guardian wave, with one strip per rail, each cut
 * into fourteen quads whose UVs step through an eight-frame atlas row chosen by the form. draw
 * samples section at t from 0 to 1 and keeps the last sampled edge in the prev fields, so adjacent
 * quads share vertices. section places each edge in form space and pushes it back along z by an
 * age-bounded lag, and vertex writes fully lit white vertices. The four scratch vectors belong to
 * the instance, so every draw call on one instance overwrites them.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.entity.GuardianWaveEntity;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Ribbon wake trailing a guardian wave.
 * Each segment shares its leading edge with the trailing edge of the previous one.
 */
final class GuardianWaveWake {
    static final float SPIN_CANT = -32F;
    static final float WEAPON_TWIST = -18F;
    static final float DISPLAY_SCALE = 1.25F;
    private static final int SEGMENTS = 14;
    private static final RenderType MATERIAL = RenderType.entityTranslucentEmissive(
            GuardianWaveWeapon.id("textures/effect/guardian_wave/wakes.png"));

    private final Vector3f prevLeft = new Vector3f();
    private final Vector3f prevRight = new Vector3f();
    private final Vector3f curLeft = new Vector3f();
    private final Vector3f curRight = new Vector3f();

    /**
     * Fades in over the first ages and out over the two before 15, never below 0.22: age 0 gives
     * 0.55/1.4 ≈ 0.39, age 14 gives 0.5, and age 15 or later gives 0, which is raised to 0.22.
     */
    static float strength(float age) {
        float fadeIn = Math.min(1F, (age + 0.55F) / 1.4F);
        float fadeOut = Math.min(1F, (15F - age) / 2F);
        return Math.max(0.22F, Math.min(1F, Math.min(fadeIn, fadeOut)));
    }

    void draw(Matrix4f pose, MultiBufferSource buffers, GuardianWaveForm form, float age) {
        VertexConsumer out = buffers.getBuffer(MATERIAL);
        // Spreads eight frames over ages 0 to 15, so age 7.5 gives frame 4, and anything from 15
        // on stays at 7.
        int frame = Math.min(7, (int) (age * 8F / 15F));
        // With strength between 0.22 and 1, alpha runs from 54 to 247.
        int alpha = Math.round(247F * strength(age));
        // Spinning forms trail two rails, GROTH four, the others three.
        int rails = form.turns != 0F ? 2 : (form == GuardianWaveForm.GROTH ? 4 : 3);
        for (int rail = 0; rail < rails; rail++) {
            // Seeds the edge at t = 0, the most lagged end; each loop pass emits the quad from the
            // prev edge to the cur edge, then makes cur the new prev.
            section(form, age, rail, 0F, this.prevLeft, this.prevRight);
            for (int i = 1; i <= SEGMENTS; i++) {
                float t = i / (float) SEGMENTS;
                section(form, age, rail, t, this.curLeft, this.curRight);
                // Each frame is a 32-texel cell in a 256-wide atlas; the strip covers 31 texels
                // from a half-texel inset, so frame 0, i = 14 ends at u = 31.5/256.
                float u0 = (frame * 32 + 0.5F + 31F * (i - 1) / SEGMENTS) / 256F;
                float u1 = (frame * 32 + 0.5F + 31F * t) / 256F;
                // Each form owns a 16-texel row of a 128-tall atlas, and the quad spans 15 texels
                // of it.
                float v = (form.ordinal() * 16 + 0.5F) / 128F;
                vertex(out, pose, this.prevLeft, u0, v, alpha);
                vertex(out, pose, this.curLeft, u1, v, alpha);
                vertex(out, pose, this.curRight, u1, v + 15F / 128F, alpha);
                vertex(out, pose, this.prevRight, u0, v + 15F / 128F, alpha);
                this.prevLeft.set(this.curLeft);
                this.prevRight.set(this.curRight);
            }
        }
    }

    private static void section(GuardianWaveForm form, float age, int rail, float t, Vector3f left, Vector3f right) {
        // lag is 1 at the tail (t = 0) and 0 at t = 1, where the edge sits at the current pose.
        float lag = 1F - t;
        if (form.turns != 0F) {
            boolean orbitalEdge = form == GuardianWaveForm.FERIN;
            // dt is how far back in time this edge is sampled; the cap stops the wake from growing
            // after age 2.35 or 2.85.
            float dt = lag * Math.min(age, orbitalEdge ? 2.35F : 2.85F);
            float y = orbitalEdge ? (rail == 0 ? 12.30F : 6.25F) : 20.10F;
            float x = orbitalEdge ? 0.32F : (rail == 0 ? 4.54F : -4.54F);
            float halfWidth = orbitalEdge ? (rail == 0 ? 4.45F : 3.35F) : 2.08F + 0.68F * lag;
            left.set(x, y - halfWidth, 0.08F);
            right.set(x, y + halfWidth, 0.08F);
            // spinningPoint evaluates the spin at age - dt, so trailing edges follow earlier
            // rotations.
            spinningPoint(left, form, age, dt);
            spinningPoint(right, form, age, dt);
            return;
        }
        if (form == GuardianWaveForm.JULIUS) {
            // distance grows 0.8 per age unit up to 2.24 and is scaled by lag. It is divided by
            // scale here because orient multiplies by scale again.
            float distance = Math.min(age * 0.80F, 2.24F) * lag;
            float y = 30.18F - distance / form.scale;
            // shoulder ramps rails 1 and 2 out to ±2.95 over the first 0.91 of distance, and widen
            // adds width after that: at distance 2.24 the half width is 0.22 + 0.55 + 0.38 × 1.33
            // ≈ 1.27.
            float shoulder = Math.min(1F, distance / 0.91F);
            float center = shoulder * (rail == 0 ? 0F : (rail == 1 ? -2.95F : 2.95F));
            float widen = Math.max(0F, distance - 0.91F);
            float halfWidth = 0.22F + 0.55F * shoulder + 0.38F * widen;
            float depth = rail == 0 ? 0.81F : 0.43F;
            left.set(center - halfWidth, y, depth);
            right.set(center + halfWidth, y, depth);
            orient(left, form);
            orient(right, form);
            return;
        }
        boolean rising = form == GuardianWaveForm.SIEGRID;
        float dt = lag * Math.min(age, rising ? 2.35F : (rail % 2 == 0 ? 1.85F : 1.38F));
        // SIEGRID splits the circle into thirds and other forms into quarters, each offset by half
        // a step, so SIEGRID rail 1 sits at 120° + 30° = 150°.
        float phase = (float) (2D * Math.PI * rail / (rising ? 3 : 4)
                + Math.PI / (rising ? 6 : 8));
        // SIEGRID's sideways offset ripples with t and age, while other forms get a fixed offset
        // that shrinks toward the head.
        float curl = rising ? (0.10F * lag * (float) Math.sin(t * 8F - age * 0.31F + rail)) : (0.035F * lag);
        float radius = (rising ? 3.18F : (rail % 2 == 0 ? 3.81F : 3.17F)) * form.scale;
        float y = rising ? 22.02F : (rail % 2 == 0 ? 24.15F : 16.55F);
        float halfWidth = (rising ? 0.13F : 0.18F) * (0.5F + 0.5F * t);
        float c = (float) Math.cos(phase);
        float s = (float) Math.sin(phase);
        // Puts the point at radius along the phase direction and shifts it sideways along (-sin,
        // cos) by curl ∓ halfWidth.
        left.set(c * radius - s * (curl - halfWidth), (y - form.pivot) * form.scale,
                s * radius + c * (curl - halfWidth));
        right.set(c * radius - s * (curl + halfWidth), (y - form.pivot) * form.scale,
                s * radius + c * (curl + halfWidth));
        float dz = dt * (float) GuardianWaveEntity.SPEED / DISPLAY_SCALE;
        // Applies the same fixed tilt as orient, -π/10 about Y then π/2 about X, before pushing
        // the edge back along -z.
        left.rotateY(WEAPON_TWIST * Mth.DEG_TO_RAD).rotateX(Mth.HALF_PI).sub(0F, 0F, dz);
        right.rotateY(WEAPON_TWIST * Mth.DEG_TO_RAD).rotateX(Mth.HALF_PI).sub(0F, 0F, dz);
    }

    /**
     * Moves the pivot to the origin before scaling, so the rotations turn the form about its
     * pivot.
     */
    private static void orient(Vector3f p, GuardianWaveForm form) {
        p.sub(0F, form.pivot, 0F).mul(form.scale)
                .rotateY(WEAPON_TWIST * Mth.DEG_TO_RAD)
                .rotateX(Mth.HALF_PI);
    }

    private static void spinningPoint(Vector3f p, GuardianWaveForm form, float age, float dt) {
        orient(p, form);
        // The angle is in degrees, and DEG_TO_RAD converts it to radians; the -32° cant about X is
        // applied after the spin.
        p.rotateY(form.angle(age - dt, GuardianWaveEntity.LIFETIME) * Mth.DEG_TO_RAD).rotateX(SPIN_CANT * Mth.DEG_TO_RAD);
        p.z -= dt * (float) GuardianWaveEntity.SPEED / DISPLAY_SCALE;
    }

    private static void vertex(VertexConsumer out, Matrix4f pose, Vector3f p, float u, float v, int alpha) {
        // Full-bright packed light and a fixed up normal keep the wake's look independent of world
        // lighting.
        out.addVertex(pose, p.x, p.y, p.z).setColor(255, 255, 255, alpha).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
                .setNormal(0F, 1F, 0F);
    }
}
