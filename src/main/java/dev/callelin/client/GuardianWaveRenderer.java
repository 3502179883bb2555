/*
 * Draws a guardian wave as a spinning weapon model plus a wake. The render offset starts the wave
 * at the launching hand and blends it onto the wave's path over the first 15 blocks of travel.
 * Fixed small yaw and pitch angles turn the model from the hand toward that path. The form chosen
 * by GuardianWaveForm.select determines the model, spin, scale and texture. Suppressed waves and
 * waves with a negative owner id are not drawn.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callelin.entity.GuardianWaveEntity;

import java.util.EnumMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;

public final class GuardianWaveRenderer extends EntityRenderer<GuardianWaveEntity> {
    private static final double HAND_SIDE = 0.36;
    private static final double HAND_DROP = 0.16;
    private static final double HAND_FORWARD = 15;
    /**
     * The yaw and pitch from the hand offset toward a point 15 blocks ahead: atan2(0.36, 15) is
     * about 1.37 degrees inward, and the pitch is about -0.61 degrees.
     */
    private static final float INWARD_YAW = (float) Math.toDegrees(Math.atan2(HAND_SIDE, HAND_FORWARD));
    private static final float UP_PITCH =
        (float) -Math.toDegrees(Math.atan2(HAND_DROP, Math.hypot(HAND_FORWARD, HAND_SIDE)));

    /**
     * One weapon model is loaded per form when the renderer is constructed.
     */
    private final EnumMap<GuardianWaveForm, GuardianWaveWeapon> weapons = new EnumMap<>(GuardianWaveForm.class);
    private final GuardianWaveWake wake = new GuardianWaveWake();

    public GuardianWaveRenderer(final EntityRendererProvider.Context context) {
        super(context);
        shadowRadius = 0;
        for (final var form : GuardianWaveForm.values()) {
            weapons.put(form, new GuardianWaveWeapon(context.getResourceManager(), form));
        }
    }

    @Override
    public Vec3 getRenderOffset(final GuardianWaveEntity wave, final float partial) {
        return handOffset(wave.launchArm(), wave.getYRot(), wave.getXRot(), wave.visualTravel(partial));
    }

    static Vec3 handOffset(final HumanoidArm arm, final float yaw, final float pitch, final double travel) {
        // Travel 0 gives the full hand offset, 7.5 gives half, and 15 or more gives none. The
        // offset is rotated by pitch, then yaw, into world space.
        final var remaining = 1 - Mth.clamp(travel / HAND_FORWARD, 0, 1);
        final var side = arm == HumanoidArm.RIGHT ? -HAND_SIDE : HAND_SIDE;
        return new Vec3(side * remaining, -HAND_DROP * remaining, 0)
            .xRot(-pitch * Mth.DEG_TO_RAD)
            .yRot(-yaw * Mth.DEG_TO_RAD);
    }

    @Override
    public void render(
        final GuardianWaveEntity wave,
        final float yaw,
        final float partial,
        final PoseStack poses,
        final MultiBufferSource buffers,
        final int light
    ) {
        if (GuardianWavePrediction.suppress(wave) || wave.ownerId() < 0) {
            return;
        }
        poses.pushPose();
        try {
            // The scale applies before every rotation, so it also scales the wake drawn in
            // drawWeapon.
            poses.scale(GuardianWaveWake.DISPLAY_SCALE, GuardianWaveWake.DISPLAY_SCALE, GuardianWaveWake.DISPLAY_SCALE);
            poses.mulPose(Axis.YP.rotationDegrees(-wave.getYRot()));
            poses.mulPose(Axis.XP.rotationDegrees(wave.getXRot()));
            // The inward yaw sign flips with the arm, so both hands angle toward the centre line.
            poses.mulPose(Axis.YP.rotationDegrees(wave.launchArm() == HumanoidArm.RIGHT ? INWARD_YAW : -INWARD_YAW));
            poses.mulPose(Axis.XP.rotationDegrees(UP_PITCH));
            poses.mulPose(Axis.ZP.rotationDegrees(wave.roll()));
            drawWeapon(wave, partial, poses, buffers);
        } finally {
            poses.popPose();
        }
    }

    private void drawWeapon(
        final GuardianWaveEntity wave,
        final float partial,
        final PoseStack poses,
        final MultiBufferSource buffers
    ) {
        final var form = GuardianWaveForm.select(wave.ownerId(), wave.shotId(), wave.getId());
        final var age = wave.visualAge(partial);
        poses.pushPose();
        try {
            // Spinning forms are tilted -32 degrees about X, then turned by the form's angle over
            // a fixed 15-tick lifetime.
            if (form.turns != 0) {
                poses.mulPose(Axis.XP.rotationDegrees(GuardianWaveWake.SPIN_CANT));
                poses.mulPose(Axis.YP.rotationDegrees(form.angle(age, GuardianWaveEntity.LIFETIME)));
            }
            poses.mulPose(Axis.XP.rotationDegrees(90));
            poses.mulPose(Axis.YP.rotationDegrees(GuardianWaveWake.WEAPON_TWIST));
            poses.scale(form.scale, form.scale, form.scale);
            // Translating by -pivot after scaling places the model's pivot point at the origin, so
            // the spin turns about it.
            poses.translate(0, -form.pivot, 0);
            weapons.get(form).draw(poses.last(), buffers, GuardianWaveWake.strength(age));
        } finally {
            poses.popPose();
        }
        // The wake is drawn after the pop, without the weapon's spin, tilt or scale.
        wake.draw(poses.last().pose(), buffers, form, age);
    }

    @Override
    public boolean shouldRender(
        final GuardianWaveEntity wave,
        final Frustum frustum,
        final double x,
        final double y,
        final double z
    ) {
        // A 3-block margin keeps the wave drawn while its scaled model reaches past the bounding
        // box.
        return frustum.isVisible(wave.getBoundingBox().inflate(3));
    }

    @Override
    public ResourceLocation getTextureLocation(final GuardianWaveEntity wave) {
        // The texture follows the same form selection used in drawWeapon.
        return weapons.get(GuardianWaveForm.select(wave.ownerId(), wave.shotId(), wave.getId())).texture;
    }
}
