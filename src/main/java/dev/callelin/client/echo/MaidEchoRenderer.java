/*
 * Renders a ferin release as a frozen maid proxy that wears the appearance saved on the release.
 * Proxies are cached per release, built on first sight and re-posed every frame from the release's
 * stage, age, position and direction. Each frame then chooses one of two paths. Non-YSM GeckoLib
 * models draw through a lazily made EchoGeckoRenderer. Everything else draws through a lazily made
 * native maid renderer, with classic bedrock bones rotated for the frame and restored afterwards.
 * A runtime failure marks the proxy failed, so later frames skip it, and only the first failure is
 * logged.
 */
package dev.callelin.client.echo;

import com.github.tartaricacid.simplebedrockmodel.client.bedrock.model.BedrockPart;
import com.github.tartaricacid.touhoulittlemaid.client.model.bedrock.BedrockModel;
import com.github.tartaricacid.touhoulittlemaid.client.renderer.entity.EntityMaidRenderer;
import com.github.tartaricacid.touhoulittlemaid.client.resource.CustomPackLoader;
import com.github.tartaricacid.touhoulittlemaid.client.resource.models.MaidModels;
import com.github.tartaricacid.touhoulittlemaid.client.resource.pojo.MaidModelInfo;
import com.github.tartaricacid.touhoulittlemaid.entity.backpack.BackpackManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.entity.FerinEntity;
import dev.callelin.nocturne.EchoItemAppearance;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Renders a ferin's release as its bound maid's appearance, using a frozen proxy maid built
 * from the release's saved appearance. GeckoLib models go through EchoGeckoRenderer (with a
 * mapped cut model when one is configured and usable); other models go through the maid's
 * native renderer, with classic bedrock bones posed by EchoAnimations. Any exception marks
 * the proxy as failed and is logged once.
 */
public final class MaidEchoRenderer {
    /**
     * Kept so both renderers can be built lazily on first need.
     */
    private final EntityRendererProvider.Context context;
    /**
     * Shared by all releases and created on first GeckoLib use.
     */
    private EchoGeckoRenderer gecko;
    private EntityMaidRenderer nativeRenderer;

    /** One proxy per release; weak keys let the proxy follow the release's lifetime. */
    private final Cache<FerinEntity, Proxy> proxies =
            CacheBuilder.newBuilder().weakKeys().maximumSize(128L).build();
    /**
     * Limits logging to the first failure seen by this renderer.
     */
    private boolean warned;

    public MaidEchoRenderer(EntityRendererProvider.Context context) {
        this.context = context;
    }

    /**
     * Returns the GeckoLib renderer's result only on that path; the native path and any failure
     * return false.
     */
    public boolean render(FerinEntity release, double age, float partialTick, Vec3 position,
                          PoseStack outer, MultiBufferSource buffers) {
        Proxy maid = proxies.getIfPresent(release);
        // Copies the caller's top pose and normal into a fresh stack, so the scale and offset
        // below never leak into the caller's stack.
        PoseStack stack = new PoseStack();
        stack.last().pose().set(outer.last().pose());
        stack.last().normal().set(outer.last().normal());
        try {
            if (maid == null) {
                maid = new Proxy(release.level());
                maid.stage = release.getStage();
                // The proxy is cached before its appearance loads, so a throw during loading still
                // leaves a cached proxy marked failed and it is not rebuilt every frame.
                proxies.put(release, maid);
                CompoundTag appearance = release.echoAppearance();
                String geckoEcho = appearance.getString("geckoEcho");
                // A mapped cut model is tried only for stages 1 to 5, when the appearance names
                // one, also carries a YSM model and the config enables special animations.
                if (!geckoEcho.isEmpty() && maid.stage >= 1 && maid.stage <= 5 && appearance.contains("ysmModel")
                        && CalleLinConfig.ECHO_SPECIAL_ANIMATIONS.get()) {
                    MaidModelInfo info = CustomPackLoader.MAID_MODELS.getInfo(geckoEcho).orElse(null);
                    // The registered model must be GeckoLib and its id string must equal the saved
                    // name exactly.
                    if (info != null && info.isGeckoModel() && geckoEcho.equals(info.getModelId().toString())) {
                        if (gecko == null) {
                            gecko = new EchoGeckoRenderer(context);
                        }
                        if (gecko.canUseMappedSkin(maid, info)) {
                            maid.setModelId(geckoEcho);
                            // With mappedSkin set, loadAppearance skips the saved model and YSM
                            // fields, so the mapped model id set here stays in place.
                            maid.mappedSkin = true;
                        }
                    }
                }
                maid.loadAppearance(appearance);
            }
            if (maid.failed) {
                return false;
            }
            // Stage and age are refreshed every frame, because the cached proxy outlives a single
            // stage.
            maid.stage = release.getStage();
            maid.age = (float) age;

            Vec3 direction = release.releaseDirection();
            // The horizontal facing comes from the release direction: (0, 0, 1) gives 0 degrees
            // and (1, 0, 0) gives atan2(-1, 0), or -90 degrees.
            float yaw = (float) Math.toDegrees(Math.atan2(-direction.x, direction.z));
            maid.setPos(position);
            // Old positions equal the current one so partial-tick interpolation cannot slide the
            // proxy between frames.
            maid.xo = maid.xOld = position.x;
            maid.yo = maid.yOld = position.y;
            maid.zo = maid.zOld = position.z;
            maid.setYRot(yaw);
            maid.yHeadRotO = maid.yHeadRot = maid.yBodyRotO = maid.yBodyRot = maid.yRotO = yaw;
            // Pitch is -asin(y) in degrees, with y clamped to [-1, 1] so a slightly overlong
            // vector cannot give NaN; y = 0.5 gives -30 degrees.
            maid.setXRot((float) -Math.toDegrees(Math.asin(
                    Math.max(-1d, Math.min(1d, direction.y)))));
            maid.xRotO = maid.getXRot();
            maid.tickCount = 1 + (int) age;
            maid.swingTime = (int) age;
            maid.swinging = true;
            maid.swingingArm = InteractionHand.MAIN_HAND;
            // Attack progress is age over the stage's sweep end, capped at 0.99; with a sweep end
            // of 10, age 5 gives 0.5.
            maid.attackAnim = maid.oAttackAnim = (float) Math.min(0.99, age
                    / FerinBladeTrajectory.sweepEnd(maid.stage));
            float scale = CalleLinConfig.ECHO_SCALE.get().floatValue();
            stack.scale(scale, scale, scale);
            // Applied after the scale, so the downward shift of 0.52 body heights is scaled too.
            stack.translate(0d, -maid.getBbHeight() * 0.52, 0d);

            MaidModels registry = CustomPackLoader.MAID_MODELS;
            MaidModelInfo modelInfo = registry.getInfo(maid.getModelId()).orElse(null);
            // The model is resolved from the proxy's current id, which may be the mapped cut model
            // chosen above.
            if (!maid.isYsmModel() && modelInfo != null && modelInfo.isGeckoModel()) {
                if (gecko == null) {
                    gecko = new EchoGeckoRenderer(context);
                }
                return gecko.draw(maid, modelInfo, yaw, partialTick, stack, buffers);
            }
            // YSM models get no bedrock model, so classic bone posing is skipped for them.
            BedrockModel<Mob> bedrock = maid.isYsmModel()
                    ? null
                    : registry.getModel(maid.getModelId()).orElse(null);

            // Keyed by identity, so each part object keeps its own original rotation.
            IdentityHashMap<BedrockPart, Quaternionf> saved = new IdentityHashMap<>();
            try {
                if (bedrock != null && EchoAnimations.enabled()) {
                    Map<String, BedrockPart> bones = bedrock.getModelMap();
                    poseClassic(bones, maid, saved);
                }
                if (nativeRenderer == null) {
                    // Built once and reused for every release, with isBodyVisible answering false
                    // for any mob.
                    nativeRenderer = new EntityMaidRenderer(context) {
                        @Override
                        protected boolean isBodyVisible(Mob mob) {
                            return false;
                        }
                    };
                }
                // Full block and sky light, so the proxy ignores world lighting.
                nativeRenderer.render(maid, yaw, partialTick, stack, buffers, LightTexture.FULL_BRIGHT);
            } finally {
                // restore the bone rotations the classic pose replaced
                saved.forEach((part, original) -> part.additionalQuaternion = original);
            }
        } catch (RuntimeException error) {
            // The proxy can still be null here when its construction threw.
            if (maid != null) {
                maid.failed = true;
            }
            if (!warned) {
                warned = true;
                LogUtils.getLogger().warn("Maid apparition unavailable for this release", error);
            }
        }
        return false;
    }

    /**
     * Lets EchoAnimations test root and parent links by bone name and apply per-bone XYZ rotations
     * over the model's existing additional rotations.
     */
    private static void poseClassic(Map<String, BedrockPart> bones, Proxy maid,
                                    Map<BedrockPart, Quaternionf> baseline) {
        EchoAnimations.sample(new EchoAnimations.Skeleton() {
            public boolean root(String name) {
                return bones.containsKey(name) && bones.get(name).parent == null;
            }

            public boolean child(String name, String ancestor) {
                return bones.containsKey(name) && bones.containsKey(ancestor)
                        && bones.get(name).parent == bones.get(ancestor);
            }
        }, maid.stage, maid.age, (bone, x, y, z) -> {
            BedrockPart part = bones.get(bone);
            if (part == null) {
                return;
            }
            // putIfAbsent keeps the first value, so a bone rotated more than once still restores
            // to its state before posing.
            baseline.putIfAbsent(part, part.additionalQuaternion);
            // The rotation is applied to a copy, because rotateXYZ mutates in place and would
            // change the saved original.
            part.additionalQuaternion = new Quaternionf(part.additionalQuaternion)
                    .rotateXYZ(x, y, z);
        });
    }

    /** A client-only maid that carries only the echo's saved appearance. */
    static final class Proxy extends EntityMaid {
        /**
         * Read by FerinSwordLayer to decide whether the sword is drawn.
         */
        boolean playingCut;
        boolean mappedSkin;
        private ItemStack echoHead = ItemStack.EMPTY;
        /**
         * Once set, render returns false for this proxy until the cache drops it.
         */
        boolean failed;
        int stage;
        float age;
        EchoGeckoRenderer.Animation animation;
        /**
         * The fifth stroke, and the fourth from its led age 0.45 onwards, cut with the
         * left hand.
         */
        boolean cutInLeftHand() {
            // Precedence reads as stage 5, or stage 4 with a led age of at least 0.45.
            return stage == 5 || stage == 4 && FerinComboCut.ledAge(age) >= 0.45;
        }

        /** The echo's saved head item, when there is one, replaces the head slot. */
        @Override
        public ItemStack getItemBySlot(EquipmentSlot slot) {
            // An empty or absent saved head item falls back to the entity's real slot.
            if (slot == EquipmentSlot.HEAD && echoHead != null && !echoHead.isEmpty()) {
                return echoHead;
            }
            return super.getItemBySlot(slot);
        }

        /**
         * Frozen and quiet: no physics, gravity, AI or sound, and no chat bubble.
         */
        Proxy(Level level) {
            super(level);
            noPhysics = true;
            setNoGravity(true);
            setOnGround(true);
            setNoAi(true);
            setSilent(true);
            setSwingingArms(true);
            getConfigManager().setChatBubbleShow(false);
        }

        @Override
        public boolean isInvisibleTo(Player viewer) {
            return false;
        }

        /**
         * Fields absent from the tag leave the proxy's current values, except handedness, which a
         * missing key sets to false.
         */
        void loadAppearance(CompoundTag tag) {
            // The saved model id is applied only when it is non-empty and parses as a resource
            // location.
            if (!mappedSkin && ResourceLocation.tryParse(tag.getString("model")) != null
                    && !tag.getString("model").isEmpty()) {
                setModelId(tag.getString("model"));
            }
            if (!mappedSkin && tag.contains("ysmModel")) {
                setYsmModel(tag.getString("ysmModel"), tag.getString("ysmTexture"), Component.empty());
                setIsYsmModel(true);
                CompoundTag variables = tag.getCompound("variables");
                for (String key : variables.getAllKeys()) {
                    // Every saved float variable is copied into roamingVars, and the update
                    // counter is bumped after the loop.
                    roamingVars.put(key, variables.getFloat(key));
                }
                roamingVarsUpdateFlag++;
            }
            ResourceLocation backpack = ResourceLocation.tryParse(tag.getString("backpack"));
            if (backpack != null) {
                BackpackManager.findBackpack(backpack).ifPresent(this::setMaidBackpackType);
            }
            ResourceLocation item = ResourceLocation.tryParse(tag.getString("backpackItem"));
            // A saved display stack wins over the backpack item id; the id only supplies that
            // item's default stack.
            if (tag.contains("displayStack")) {
                setBackpackShowItem(EchoItemAppearance.restore(tag.getCompound("displayStack"),
                        level().registryAccess()));
            } else if (item != null) {
                BuiltInRegistries.ITEM.getOptional(item)
                        .ifPresent(value -> setBackpackShowItem(value.getDefaultInstance()));
            }
            if (tag.contains("headStack")) {
                echoHead = EchoItemAppearance.restore(tag.getCompound("headStack"),
                        level().registryAccess());
            }
            if (tag.contains("backpackFluid")) {
                setBackpackFluid(tag.getString("backpackFluid"));
            }
            if (tag.contains("showBackpack")) {
                getConfigManager().setShowBackpack(tag.getBoolean("showBackpack"));
            }
            if (tag.contains("showBackItem")) {
                getConfigManager().setShowBackItem(tag.getBoolean("showBackItem"));
            }
            setLeftHanded(tag.getBoolean("leftHanded"));
        }
    }
}
