/*
 * Draws a flying Ferin slash entity each frame in up to three passes: an optional maid echo
 * apparition at the release point, a launch mesh at the release point while the sweep runs, and
 * the trail, crystal and blade mesh at the predicted flight position. Each pass translates the
 * pose stack from the entity's interpolated position to its own origin. Vertices are then built
 * through draw and vertex, which map mesh-local right, up and forward coordinates onto a flight
 * basis. A launch offset cached per entity pulls early geometry toward the owner's contract wisp,
 * and shouldRender widens culling to cover both the release point and the predicted path.
 */
package dev.callelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import dev.callelin.client.echo.MaidEchoRenderer;
import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.combat.FerinFlightMotion;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;
import dev.callelin.entity.FerinEntity;
import dev.callelin.entity.FerinSlashMesh;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Renders Ferin's slash along the flight predicted by {@link dev.callelin.combat.FerinBladeTrajectory}. */
public final class FerinRenderer extends EntityRenderer<FerinEntity> {
    /**
     * A vertically stacked frame atlas, sampled through FerinSlashEffects.atlasV so its frames
     * cycle with age.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "purified_undead",
        "textures/entity/ferin_slash_dynamic.png"
    );
    /**
     * Weak keys let an entry go once its entity is no longer referenced elsewhere. The first value
     * computed for an entity is reused for every later frame.
     */
    private final Map<FerinEntity, Vec3> offsets = new WeakHashMap<>();
    private final EntityRendererProvider.Context context;
    /**
     * Created lazily the first time an apparition is drawn.
     */
    private MaidEchoRenderer echoes;
    /**
     * Once set, the apparition pass is skipped for the life of this renderer instance.
     */
    private boolean echoLinkageFailed;

    /**
     * Past age 7 this returns zero without touching the cache. Otherwise it returns the cached
     * vector from the release position to the owner's wisp, computed on the first call. It is kept
     * only within 8 blocks: a wisp 5 blocks away gives lengthSqr 25 and is kept, while one 9
     * blocks away gives 81 and falls back to zero.
     */
    private Vec3 launchOffset(final FerinEntity entity, final double age, final float partialTick) {
        if (age > 7) {
            return Vec3.ZERO;
        }
        return offsets.computeIfAbsent(entity, key -> {
            final var owner = key.getOwnerUuid()
                .map(key.level()::getPlayerByUUID)
                .orElse(null);
            final var light = owner == null ? null : ContractWispClient.findFor(owner);
            // If the first lookup happens after age 3, zero is cached and the wisp is ignored for
            // this entity from then on.
            if (light == null || light.isRemoved() || age > 3) {
                return Vec3.ZERO;
            }
            final var offset = light.getPosition(partialTick).subtract(key.releasePosition());
            return offset.lengthSqr() <= 64 ? offset : Vec3.ZERO;
        });
    }

    public FerinRenderer(final EntityRendererProvider.Context context) {
        super(context);
        this.context = context;
        shadowRadius = 0;
    }

    @Override
    public void render(
        final FerinEntity entity,
        final float yaw,
        final float partialTick,
        final PoseStack poses,
        final MultiBufferSource buffers,
        final int packedLight
    ) {
        // Ticks since the stage began, plus the partial tick. For example, game time 105, stage
        // start 100 and partialTick 0.5 give 5.5. The later age >= 0 checks guard against a stage
        // start that lies ahead of the client's clock.
        final double age = entity.level().getGameTime() - entity.getStageStartedAt() + partialTick;
        final var direction = entity.flightDirection();
        // Flight geometry uses the visual heading, while the launch mesh below uses the fixed
        // release direction.
        final var basis = FerinFlightMotion.basis(entity.visualHeading(partialTick));
        final double x = Mth.lerp(partialTick, entity.xOld, entity.getX());
        final double y = Mth.lerp(partialTick, entity.yOld, entity.getY());
        final double z = Mth.lerp(partialTick, entity.zOld, entity.getZ());

        // With no flight lifetime, only the stage's sample mesh is drawn at the entity's own
        // position, and no launch offset applies.
        final var inFlight = entity.flightLifetime() > 0;
        final var launch = inFlight ? launchOffset(entity, age, partialTick) : Vec3.ZERO;
        var renderedApparition = false;
        // The apparition and launch passes share one window: from stage start until two ticks
        // after the stage's sweep ends.
        if (inFlight
            && age >= 0
            && age < FerinBladeTrajectory.sweepEnd(entity.getStage()) + 2
            && !echoLinkageFailed) {
            final var started = entity.echoAppearance();
            // The apparition needs a recorded echo appearance, the registered item, and the config
            // toggle turned on.
            if (!started.isEmpty()
                && ModItems.KNIGHT_NOCTURNE != null
                && CalleLinConfig.SHOW_ECHO.get()) {
                final var origin = entity.releasePosition().add(launch);
                poses.pushPose();
                try {
                    // The pose stack sits at the entity's interpolated position, so translating by
                    // origin minus that position places geometry at the offset release point.
                    poses.translate(origin.x - x, origin.y - y, origin.z - z);
                    if (echoes == null) {
                        echoes = new MaidEchoRenderer(context);
                    }
                    renderedApparition = echoes.render(entity, age, partialTick, origin, poses, buffers);
                } catch (final LinkageError error) {
                    echoLinkageFailed = true;
                    echoes = null;
                    LogUtils.getLogger().warn("Maid apparition API unavailable until renderer reload", error);
                } finally {
                    // Popping in finally keeps the stack balanced even when the apparition throws.
                    poses.popPose();
                }
            }
        }
        final var consumer = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        if (inFlight && age >= 0 && age < FerinBladeTrajectory.sweepEnd(entity.getStage()) + 2) {
            final var origin = entity.releasePosition().add(launch);
            poses.pushPose();
            try {
                poses.translate(origin.x - x, origin.y - y, origin.z - z);
                final var matrix = poses.last().pose();
                // Stage-specific launch meshes are chosen only when an apparition was actually
                // drawn. Otherwise the switch sees 0 and uses the generic launch mesh for the real
                // stage: stage 4 gives spinLaunch with an apparition, and launch(4, age) without
                // one.
                final List<FerinSlashMesh.Quad> launchMesh = switch (renderedApparition ? entity.getStage() : 0) {
                    case 3 -> FerinSlashMesh.overheadLaunch(age);
                    case 4 -> FerinSlashMesh.spinLaunch(age);
                    case 5 -> FerinSlashMesh.flipLaunch(age);
                    default -> FerinSlashMesh.launch(entity.getStage(), age);
                };
                draw(
                    consumer,
                    matrix,
                    launchMesh,
                    FerinFlightMotion.basis(entity.releaseDirection()),
                    true,
                    age
                );
            } finally {
                poses.popPose();
            }
        }

        poses.pushPose();
        try {
            if (inFlight) {
                // The launch offset fades out as linkage falls from 1 to 0. For example, 2 blocks
                // from release at age 1.5 gives max(0.4, 0.25) = 0.4, so 60% of the offset is
                // added. The offset is fully gone after 5 blocks or 6 ticks.
                var rendered = entity.predictedFlightPosition(partialTick);
                final var fromRelease = rendered.distanceTo(entity.releasePosition());
                final var linkage = 1 - Math.min(1, Math.max(fromRelease / 5, age / 6));
                rendered = rendered.add(launch.scale(Math.max(0, linkage)));
                final var reach = FerinBladeTrajectory.reach(entity.getStage());
                // A point at distance reach along the visual forward axis lands at rendered +
                // direction * reach. This keeps the blade's far end on the actual flight line
                // while the mesh turns to the visual heading. The shift is zero when the two
                // directions match.
                final var pivotOffset = direction.subtract(basis.forward()).scale(reach);
                rendered = rendered.add(pivotOffset);
                poses.translate(rendered.x - x, rendered.y - y, rendered.z - z);
                // Stage 5 spins about the side axis at 0.4 radians per tick. Stage 4 spins the
                // other way at 0.48 radians per tick, about an axis tilted 20 degrees from
                // vertical away from the side, the normal of its tilted sweep plane; at age 10, for
                // example, it has turned -4.8 radians.
                if (entity.getStage() >= 4) {
                    final var axis = entity.getStage() == 5
                        ? basis.side()
                        : basis.side().scale(-Math.sin(Math.toRadians(20))).add(basis.vertical().scale(Math.cos(Math.toRadians(20))));
                    poses.mulPose(new Quaternionf().rotationAxis(
                        (float) (age * (entity.getStage() == 5 ? 0.4 : -0.48)),
                        (float) axis.x,
                        (float) axis.y,
                        (float) axis.z
                    ));
                }
            }
            // The trail runs two ticks ahead of flight age but never past the time since stage
            // start. For example, flightAge 3, partialTick 0.5 and age 4 give min(5.5, 4) = 4.
            final var trailAge = Math.min(entity.flightAge() + 2 + partialTick, age);
            if (inFlight) {
                draw(
                    consumer,
                    poses.last().pose(),
                    FerinSlashEffects.trail(entity.getStage(), trailAge, entity.flightLifetime()),
                    basis,
                    true,
                    age
                );
            }
            // Crystal geometry is drawn only while trailAge lies strictly between 0 and lifetime +
            // 1.
            if (inFlight && trailAge > 0 && trailAge < entity.flightLifetime() + 1) {
                draw(
                    consumer,
                    poses.last().pose(),
                    FerinCrystalModel.sample(entity.getStage(), trailAge, entity.flightLifetime()),
                    basis,
                    true,
                    age
                );
            }
            final var mesh = inFlight
                ? FerinSlashMesh.flight(entity.getStage(), trailAge, entity.flightLifetime())
                : FerinSlashMesh.sample(entity.getStage(), age);
            // Outside flight, inFlight is false, so vertex applies no height shift to the sample
            // mesh.
            draw(consumer, poses.last().pose(), mesh, basis, inFlight, age);
        } finally {
            poses.popPose();
        }
    }

    /**
     * Emits each quad's corners in a, b, c, d order, which fixes its winding for the quad-based
     * render type.
     */
    private static void draw(
        final VertexConsumer consumer,
        final Matrix4f matrix,
        final List<FerinSlashMesh.Quad> mesh,
        final FerinFlightMotion.Basis basis,
        final boolean inFlight,
        final double age
    ) {
        for (final var quad : mesh) {
            vertex(consumer, matrix, quad.a(), basis, inFlight, age);
            vertex(consumer, matrix, quad.b(), basis, inFlight, age);
            vertex(consumer, matrix, quad.c(), basis, inFlight, age);
            vertex(consumer, matrix, quad.d(), basis, inFlight, age);
        }
    }

    private static void vertex(
        final VertexConsumer consumer,
        final Matrix4f matrix,
        final FerinSlashMesh.Vertex vertex,
        final FerinFlightMotion.Basis basis,
        final boolean inFlight,
        final double age
    ) {
        // In flight, up is lowered by 1.05, the same height that trail points scale about. This
        // puts the blade's centre at the translated origin, which is where the spin rotation
        // pivots.
        final var up = vertex.up() - (inFlight ? FerinBladeTrajectory.PIVOT : 0);
        // Each world component combines the basis axes, weighted by the vertex's right, shifted up
        // and forward coordinates.
        final var x = basis.side().x * vertex.right()
            + basis.vertical().x * up
            + basis.forward().x * vertex.forward();
        final var y = basis.side().y * vertex.right()
            + basis.vertical().y * up
            + basis.forward().y * vertex.forward();
        final var z = basis.side().z * vertex.right()
            + basis.vertical().z * up
            + basis.forward().z * vertex.forward();
        // Textured faces get white vertex colour so the texture shows unchanged, while other faces
        // use the mesh colour. A constant packed light is used in place of the render call's
        // packedLight, so brightness does not follow world light.
        consumer.addVertex(matrix, (float) x, (float) y, (float) z)
            .setColor(
                vertex.texturedFace() ? 255 : vertex.red(),
                vertex.texturedFace() ? 255 : vertex.green(),
                vertex.texturedFace() ? 255 : vertex.blue(),
                vertex.alpha()
            )
            .setUv(vertex.texU(), FerinSlashEffects.atlasV(vertex.texV(), age))
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(LightTexture.FULL_BRIGHT)
            .setNormal(0, 1, 0);
    }

    @Override
    public boolean shouldRender(
        final FerinEntity entity,
        final Frustum frustum,
        final double x,
        final double y,
        final double z
    ) {
        // The entity's own distance check runs first and can reject rendering outright.
        if (!entity.shouldRender(x, y, z)) {
            return false;
        }
        // This mirrors the launch pass window, but measures whole ticks without partialTick.
        if (entity.flightLifetime() > 0
            && entity.level().getGameTime() - entity.getStageStartedAt()
                < FerinBladeTrajectory.sweepEnd(entity.getStage()) + 2) {
            // A 12-block box around the release point keeps the launch and apparition visible even
            // when the blade itself is off screen.
            final var launch = new AABB(entity.releasePosition(), entity.releasePosition()).inflate(12);
            if (frustum.isVisible(launch)) {
                return true;
            }
        }
        // Otherwise the test box spans the bounding box and the predicted positions at partial 0
        // and 1, inflated by 26 blocks to contain the blade's reach and trail.
        final var current = new AABB(entity.predictedFlightPosition(0), entity.predictedFlightPosition(1));
        return frustum.isVisible(entity.getBoundingBox().minmax(current).inflate(26));
    }

    @Override
    public ResourceLocation getTextureLocation(final FerinEntity entity) {
        return TEXTURE;
    }
}
