/*
 * Renders Echo proxies through a GeckoLib maid renderer, always with a fixed translucent tint at
 * full-bright light, and replays the Ferin combo cut for stages 1 to 5 on rigs that pass the arm
 * checks. Per-proxy pose state lives in the nested Animation, which is stored on the proxy and
 * handed to GeckoLib by getAnimatableEntity. draw decides whether the cut plays, tilts and offsets
 * the pose stack, renders, and then restores in a finally block every bone the animation pass
 * changed. During the pass, setCustomAnimations resets body parents to rest, applies the cut's
 * tracks, shifts the arm chain onto the blade ray, and then lets registered EchoAnimations motions
 * add offsets.
 */
package dev.callelin.client.echo;

import com.github.tartaricacid.touhoulittlemaid.client.entity.GeckoMaidEntity;
import com.github.tartaricacid.touhoulittlemaid.client.renderer.entity.GeckoEntityMaidRenderer;
import com.github.tartaricacid.touhoulittlemaid.client.resource.pojo.MaidModelInfo;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.event.predicate.AnimationEvent;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.context.AnimationContext;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.snapshot.BoneSnapshot;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.util.Color;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoBone;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.util.RenderUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.entity.FerinSlashMesh;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

/// Renders primary GeckoLib Echo rigs and plays the Ferin combo cuts on them.
final class EchoGeckoRenderer extends GeckoEntityMaidRenderer<MaidEchoRenderer.Proxy> {
    /**
     * One clip per combo stage; a clip whose file failed to load is empty and reports itself
     * unavailable.
     */
    private final FerinComboCut firstCut;
    private final FerinComboCut secondCut;
    private final FerinComboCut thirdCut;
    private final FerinComboCut fourthCut;
    private final FerinComboCut fifthCut;

    EchoGeckoRenderer(EntityRendererProvider.Context context) {
        super(context);
        addGeoLayerRenderer(new FerinSwordLayer(this,
                context.getResourceManager()));
        this.firstCut = FerinComboCut.load(
                context.getResourceManager(), "combo_one");
        this.secondCut = FerinComboCut.load(
                context.getResourceManager(), "combo_two");
        this.thirdCut = FerinComboCut.load(
                context.getResourceManager(), "combo_three");
        this.fourthCut = FerinComboCut.load(
                context.getResourceManager(), "combo_four");
        this.fifthCut = FerinComboCut.load(
                context.getResourceManager(), "combo_five");
    }

    /**
     * Any stage outside 1 to 5 gives null, which both callers treat as having no cut.
     */
    private FerinComboCut clip(int stage) {
        return switch (stage) {
            case 1 -> firstCut;
            case 2 -> secondCut;
            case 3 -> thirdCut;
            case 4 -> fourthCut;
            case 5 -> fifthCut;
            default -> null;
        };
    }

    /**
     * Probes the model with a throwaway Animation and installs it on the proxy only when every
     * check passes, so a rejected skin leaves the proxy's current animation in place. The model id
     * must match, the model must load, the right arm chain must map, and from stage 2 a left arm
     * chain is also required.
     */
    boolean canUseMappedSkin(MaidEchoRenderer.Proxy maid,
                                    MaidModelInfo info) {
        FerinComboCut cut = clip(maid.stage);
        if (cut == null || !cut.available()) {
            return false;
        }
        Animation candidate = new Animation(maid);
        candidate.setMaidInfo(info);
        if (!info.getModelId().equals(candidate.getModelLocation())
                || !candidate.updateModel()
                || !candidate.supportsMappedArms()
                || (maid.stage >= 2 && !candidate.hasSupportingArm())) {
            return false;
        }
        maid.animation = candidate;
        maid.setData(GeckoMaidEntity.TYPE, candidate);
        return true;
    }

    boolean draw(MaidEchoRenderer.Proxy maid,
                        MaidModelInfo info,
                        float yaw,
                        float partialTick,
                        PoseStack poses,
                        MultiBufferSource buffers) {
        // Created on the first draw and reused afterwards, so the saved rotations and sword frame
        // stay attached to this proxy.
        if (maid.animation == null) {
            maid.animation = new Animation(maid);
            maid.animation.setMaidInfo(info);
            maid.setData(GeckoMaidEntity.TYPE, maid.animation);
        }
        try {
            FerinComboCut cut = clip(maid.stage);
            maid.animation.cut = cut;
            // playingCut is read by setCustomAnimations while geoRender runs, so it has to be set
            // before rendering. Skins that are not mapped play the cut only if they have the
            // wine-fox GeckoLib shape, and stages 4 and 5 also need the left arm chain. The &&
            // chain stops early, so updateModel is skipped when the config flag is off.
            maid.playingCut = cut != null && cut.available()
                    && CalleLinConfig.ECHO_SPECIAL_ANIMATIONS.get()
                    && maid.animation.updateModel()
                    && (maid.mappedSkin
                    || EchoAnimations.wineFoxGecko(maid.animation.skeleton()))
                    && !maid.animation.getCurrentModel()
                    .rightHandBones().isEmpty()
                    && (maid.stage < 4 || maid.animation.hasSupportingArm());
            if (maid.playingCut) {
                // Lift the pivot to about the maid's waist.
                poses.translate(0, maid.getBbHeight() * 0.52, 0);
                // Pitch around the horizontal axis across the heading.
                double radians = Math.toRadians(yaw);
                // The axis (-cos yaw, 0, -sin yaw) is horizontal and perpendicular to the heading,
                // and the angle is the negated entity pitch; at yaw 0 the axis is (-1, 0, 0).
                poses.mulPose(new Quaternionf().rotationAxis(
                        (float) Math.toRadians(-maid.getXRot()),
                        (float) -Math.cos(radians),
                        0,
                        (float) -Math.sin(radians)));
                // cutCenter is in model pixels, so dividing the render scale by 16 converts it to
                // blocks. Its x and z are rotated by yaw and its y is negated, which moves the cut
                // pivot onto the lifted pivot. Example with render scale 1, yaw 90 and center (2,
                // 26.7, 0): the translation is (0, about -1.67, 0.125).
                double scale = info.getRenderEntityScale() / 16.0;
                Vector3f center = maid.animation.cutCenter;
                poses.translate(
                        (center.x * Math.cos(radians)
                                - center.z * Math.sin(radians)) * scale,
                        center.y * -scale,
                        (center.x * Math.sin(radians)
                                + center.z * Math.cos(radians)) * scale);
            }
            // Full-bright light, so the Echo ignores world lighting.
            geoRender(maid, yaw, partialTick, poses, buffers, LightTexture.FULL_BRIGHT);
            return maid.playingCut;
        } finally {
            // Runs even if rendering throws, so edited rotations, the shifted chain root and
            // playingCut never carry into the next frame.
            maid.animation.restore();
            maid.playingCut = false;
        }
    }

    @Override
    public GeckoMaidEntity<MaidEchoRenderer.Proxy> getAnimatableEntity(
            MaidEchoRenderer.Proxy maid) {
        return maid.animation;
    }

    @Override
    public Color getRenderColor(MaidEchoRenderer.Proxy maid,
                                float partialTick,
                                PoseStack poses,
                                MultiBufferSource buffers,
                                VertexConsumer buffer,
                                int packedLight) {
        // Alpha 160 of 255 gives about 63 percent opacity over the translucent render type.
        return Color.ofRGBA(222, 218, 255, 160);
    }

    @Override
    public RenderType getRenderType(MaidEchoRenderer.Proxy maid,
                                    float partialTick,
                                    PoseStack poses,
                                    MultiBufferSource buffers,
                                    VertexConsumer buffer,
                                    int packedLight,
                                    ResourceLocation texture) {
        // Translucent so the spectral tint's alpha applies.
        return RenderType.entityTranslucent(texture);
    }

    /**
     * GeckoMaidEntity wrapper that passes the proxy twice to its parent and records, in saved, the
     * original rotation of each bone it edits so that restore can put it back.
     */
    static final class Animation extends GeckoMaidEntity<MaidEchoRenderer.Proxy> {
        /**
         * Keyed by bone identity; computeIfAbsent keeps only the first value, which is the
         * rotation before any edit in this pass.
         */
        private final IdentityHashMap<AnimatedGeoBone, Vector3d> saved =
                new IdentityHashMap<>();
        private FerinComboCut cut;
        final Quaternionf swordFrame = new Quaternionf();
        /**
         * Set only by a completed alignBlade and cleared by restore, so it shows whether
         * swordFrame was oriented in the current pass.
         */
        boolean swordReady;
        // Mesh-space cut pivot; replaced from the shoulder pivots when the
        // mapped arms are measured.
        private final Vector3f cutCenter = new Vector3f(0, 26.7f, 0);
        /**
         * The single bone that alignBlade moved and its position before the move, kept so restore
         * can undo the shift.
         */
        private AnimatedGeoBone translatedRoot;
        private Vector3d rootPosition;

        Animation(MaidEchoRenderer.Proxy maid) {
            super(maid, maid);
        }

        /**
         * The right chain must end in RightHandLocator and contain the five required names in
         * order, with other bones allowed between them. LeftArm must exist and the shoulder gap
         * must fall between 0.01 and 32. cutCenter then takes the mid x, the right pivot y lowered
         * by separation × 2.4 / 6.5, and the right pivot z. Example: pivots at x -4 and 4 give a
         * separation of 8, x 0, and y lowered by about 2.95.
         */
        boolean supportsMappedArms() {
            List<AnimatedGeoBone> arm = getCurrentModel().rightHandBones();
            if (arm.isEmpty()
                    || !arm.get(arm.size() - 1).getName()
                    .equals("RightHandLocator")) {
                return false;
            }
            String[] required = {
                    "UpperBody", "Arm", "RightArm", "RightForeArm", "RightHandLocator"
            };
            int seen = 0;
            for (AnimatedGeoBone bone : arm) {
                if (bone.getName().equals(required[seen]) && ++seen == required.length) {
                    Map<String, AnimatedGeoBone> bones = getCurrentModel().bones();
                    AnimatedGeoBone right = bones.get("RightArm");
                    AnimatedGeoBone left = bones.get("LeftArm");
                    if (left == null) {
                        return false;
                    }
                    float separation = Math.abs(
                            right.getPivotX() - left.getPivotX());
                    // Written in negated form so that a NaN separation also fails.
                    if (!(separation > 0.01f && separation < 32)) {
                        return false;
                    }
                    cutCenter.set(
                            (right.getPivotX() + left.getPivotX()) / 2,
                            right.getPivotY() - separation * 2.4f / 6.5f,
                            right.getPivotZ());
                    return cutCenter.isFinite();
                }
            }
            return false;
        }

        /**
         * Needs LeftArm, LeftForeArm and LeftHandLocator to appear in this order in the left
         * chain, with any bones between them.
         */
        boolean hasSupportingArm() {
            int seen = 0;
            String[] required = {"LeftArm", "LeftForeArm", "LeftHandLocator"};
            for (AnimatedGeoBone bone : getCurrentModel().leftHandBones()) {
                if (bone.getName().equals(required[seen]) && ++seen == required.length) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reads the current model's bone map. root means the bone has no parent, child means a
         * direct parent match by instance, and any missing name gives false.
         */
        EchoAnimations.Skeleton skeleton() {
            Map<String, AnimatedGeoBone> bones = getCurrentModel().bones();
            return new EchoAnimations.Skeleton() {
                public boolean root(String bone) {
                    return bones.containsKey(bone)
                            && bones.get(bone).geoBone().parent() == null;
                }

                public boolean child(String bone, String parent) {
                    return bones.containsKey(bone)
                            && bones.containsKey(parent)
                            && bones.get(bone).geoBone().parent()
                            == bones.get(parent).geoBone();
                }
            };
        }

        @Override
        public boolean setCustomAnimations(AnimationContext ctx,
                                           AnimationEvent event) {
            // The normal GeckoLib pose is applied first and every override below is laid over it;
            // the parent's return value is passed through unchanged.
            boolean animated = super.setCustomAnimations(ctx, event);
            if (getCurrentModel() == null) {
                return animated;
            }
            Map<String, AnimatedGeoBone> bones = getCurrentModel().bones();
            // While a cut plays, reset the body parents to rest and pose the
            // cut's tracks over them.
            if (((MaidEchoRenderer.Proxy) getEntity()).playingCut) {
                // Each listed parent is set back to its rest rotation; names this model lacks are
                // skipped by setFromRest.
                for (String parent : REST_PARENTS) {
                    setFromRest(parent, 0, 0, 0);
                }
                // The cut is sampled at the led age rather than the raw age.
                float localAge = FerinComboCut.ledAge(((MaidEchoRenderer.Proxy) getEntity()).age);
                if (((MaidEchoRenderer.Proxy) getEntity()).stage >= 4) {
                    setFromRest("LeftHandLocator", 0, 0, 0);
                }
                // Each track is written as a rest rotation plus an offset; the returned MRoot
                // height then lifts the chain root in alignBlade.
                float rootHeight = cut.sample(localAge, this::setFromRest);
                alignBlade(localAge, rootHeight);
            }
            // External motions run after the cut and add to it, and they also run when no cut is
            // playing.
            if (!EchoAnimations.enabled()) {
                return animated;
            }
            EchoAnimations.sample(skeleton(),
                    ((MaidEchoRenderer.Proxy) getEntity()).stage,
                    ((MaidEchoRenderer.Proxy) getEntity()).age,
                    (name, x, y, z) -> {
                        // Unknown bone names are ignored. The original rotation is recorded before
                        // the offset is added, so restore removes it.
                        AnimatedGeoBone bone = bones.get(name);
                        if (bone == null) {
                            return;
                        }
                        saved.computeIfAbsent(bone, AnimatedGeoBone::getRotation);
                        bone.addRotation(x, y, z);
                    });
            return animated;
        }

        private static final String[] REST_PARENTS = {
                "MRoot", "Root", "MAllbody", "MAllBody", "MUpBody", "UpBody",
                "MUpperBody", "Arm", "MHead", "AllHead", "RightHandLocator",
                "DownBody"
        };

        /**
         * Sets an absolute pose from the initial snapshot plus the offset, so repeated calls in
         * one pass never accumulate. For mapped skins, RightHand and LeftHand tracks fall back to
         * the locator bones.
         */
        private void setFromRest(String bone, float x, float y, float z) {
            AnimatedGeoBone target = getCurrentModel().bones().get(bone);
            if (target == null && bone.equals("RightHand")
                    && ((MaidEchoRenderer.Proxy) getEntity()).mappedSkin) {
                target = getCurrentModel().bones().get("RightHandLocator");
            }
            if (target == null && bone.equals("LeftHand")
                    && ((MaidEchoRenderer.Proxy) getEntity()).mappedSkin) {
                target = getCurrentModel().bones().get("LeftHandLocator");
            }
            if (target == null) {
                return;
            }
            saved.computeIfAbsent(target, AnimatedGeoBone::getRotation);
            BoneSnapshot rest = target.getInitialSnapshot();
            target.setRotation(rest.rotationValueX + x,
                    rest.rotationValueY + y,
                    rest.rotationValueZ + z);
        }

        /// Orients the sword frame for the cut and shifts the arm chain's root
        /// so the hand locator lies on the blade's ray through the cut center.
        private void alignBlade(float age, float rootHeight) {
            boolean left = ((MaidEchoRenderer.Proxy) getEntity()).cutInLeftHand();
            List<AnimatedGeoBone> chain = left
                    ? getCurrentModel().leftHandBones()
                    : getCurrentModel().rightHandBones();
            // Alignment needs the chain to end in the matching hand locator; otherwise it stops
            // with swordReady still false.
            AnimatedGeoBone locator = chain.get(chain.size() - 1);
            if (!(left ? "LeftHandLocator" : "RightHandLocator").equals(locator.getName())) {
                return;
            }
            PoseStack palm = new PoseStack();
            // A true result from prepMatrixForLocator ends alignment without changing anything.
            if (RenderUtils.prepMatrixForLocator(palm, chain)) {
                return;
            }
            Matrix4f pose = palm.last().pose();
            // Skips a degenerate palm matrix; the negated test also rejects NaN.
            if (!(Math.abs(pose.determinant3x3()) > 1e-6f)) {
                return;
            }
            int stage = ((MaidEchoRenderer.Proxy) getEntity()).stage;
            // Stage 3 remaps its age through overheadArcAge, stages 4 and 5 have their own
            // progress curves, and every other stage uses the shared trajectory at 1 + span.
            double span = stage == 3 ? FerinSlashMesh.overheadArcAge(age) : age;
            double progress = stage == 4
                    ? FerinSlashMesh.spinProgress(age)
                    : stage == 5
                    ? FerinSlashMesh.flipProgress(age)
                    : FerinBladeTrajectory.progress(stage, 1 + span);
            Vector3f ray = FerinSwordFrame.ray(stage, progress);
            Vector3f normal = FerinSwordFrame.normal(stage, progress);
            if (stage == 3 && age < 1.2) {
                Vector3f previousRay =
                        FerinSwordFrame.ray(2, 1);
                Vector3f previousNormal =
                        FerinSwordFrame.normal(2, 1);
                // Ease in from the end of combo two's blade frame.
                float t = (float) (age / 1.2);
                // Smoothstep t²(3 − 2t): age 0 gives combo two's final frame exactly, and age 0.6
                // gives t 0.5 and ease 0.5.
                float ease = t * t * (3 - 2 * t);
                normal = previousNormal.lerp(normal, ease);
                ray = previousRay.lerp(ray, ease).normalize();
            }
            if (stage == 4 && age < 1) {
                // Ease in from the end of combo three's blade frame.
                double threeEnd = FerinBladeTrajectory.progress(
                        3, 1.0 + FerinSlashMesh.overheadArcAge(3.0));
                float offset = (float) FerinSlashMesh.smoothPhase(age, 0.45, 1);
                Vector3f threeNormal = FerinSwordFrame.normal(3, threeEnd);
                Vector3f threeRay = FerinSwordFrame.ray(3, threeEnd);
                normal = threeNormal.lerp(normal, offset);
                ray = threeRay.lerp(ray, offset).normalize();
            } else if (stage == 4 && age > 4) {
                float offset = (float) FerinSlashMesh.smoothPhase(age, 4, 5.4);
                ray.lerp(new Vector3f(-.9f, -.32f, -.23f)
                        .normalize(), offset).normalize();
            }
            if (stage == 5 && age < .94) {
                // Ease in from where combo four leaves the blade.
                float offset = (float) FerinSlashMesh.smoothPhase(age, 0, .94);
                normal = FerinSwordFrame.normal(4, 1).lerp(normal, offset);
                // Starts from the same fixed direction that stage 4 eases toward, so the blade
                // stays continuous across the handoff.
                ray = new Vector3f(-.9f, -.32f, -.23f).normalize().lerp(ray, offset).normalize();
            }
            FerinSwordFrame.orient(ray, normal, swordFrame);
            // The hand locator's translation relative to the cut center, in blocks after dividing
            // by 16, with the center lowered by the root height.
            Vector3f handOffset = pose.getTranslation(new Vector3f())
                    .sub(cutCenter.x / 16, (cutCenter.y - rootHeight) / 16, cutCenter.z / 16);
            // Remove the hand's offset off the blade ray, keeping only the
            // part along it.
            Vector3f correction = new Vector3f(ray)
                    .mul(handOffset.dot(ray)).sub(handOffset).mul(16);
            if (!correction.isFinite()) {
                return;
            }
            // Caps the shift at 4 pixels, since a squared length above 16 means a length above 4;
            // (0, -6, 0) becomes (0, -4, 0).
            if (correction.lengthSquared() > 16) {
                correction.normalize(4);
            }
            // Shift the chain's root by the correction and the cut's root height.
            AnimatedGeoBone skeletonRoot = chain.get(0);
            // The root's position is remembered before it is shifted, so restore can return it to
            // exactly that value.
            translatedRoot = skeletonRoot;
            rootPosition = skeletonRoot.getPosition();
            skeletonRoot.addPositionX(-correction.x);
            skeletonRoot.addPositionY(correction.y + rootHeight);
            skeletonRoot.addPositionZ(correction.z);
            swordReady = true;
        }

        /**
         * Must run after each render pass, which draw ensures; it restores the chain root and
         * every recorded rotation, then empties saved for the next frame.
         */
        void restore() {
            swordReady = false;
            if (translatedRoot != null) {
                translatedRoot.setPosition(rootPosition);
                translatedRoot = null;
            }
            saved.forEach(AnimatedGeoBone::setRotation);
            saved.clear();
        }
    }
}
