/*
 * These tests drive a small host server and client level together, one game tick at a time, and
 * check what the client sees. They cover Ferin slashes through flight, save and reload, refusal
 * and removal; the contract wisp's following and light; rendered meshes, caught by a vertex
 * recorder; particle providers; and Eleine's orb. Each test builds its own server, client and
 * vertex list, so no state carries between tests except the host started once.
 */
package dev.callelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.client.ContractWispClient;
import dev.callelin.client.ContractWispRenderer;
import dev.callelin.client.EleineMagicOrbRenderer;
import dev.callelin.client.FerinCrystalModel;
import dev.callelin.client.FerinRenderer;
import dev.callelin.client.FerinSlashEffects;
import dev.callelin.client.FerinSlashParticle;
import dev.callelin.client.HoenirMarkParticle;
import dev.callelin.client.WispDynamicLights;
import dev.callelin.client.WispMotion;
import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.content.ModParticles;
import dev.callelin.entity.ContractWispEntity;
import dev.callelin.entity.EleineMagicOrbEntity;
import dev.callelin.entity.FerinEntity;
import dev.callelin.entity.FerinSlashMesh;
import dev.callelin.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class FerinJobsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ClientLevel client = new ClientLevel();
    /**
     * Every recorder appends here, so vertex counts add up across renders until the list is
     * cleared.
     */
    private final List<float[]> vertices = new ArrayList<>();

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    private void tick() {
        // The level is set again on each tick because one test clears it to render without a
        // level.
        Minecraft.getInstance().level = client;
        // The server steps first, then the client takes the overworld, then the client tick event
        // fires, so client handlers see this tick's entities.
        server.tick();
        client.receive(server.overworld());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private <T extends Entity> T seen(Class<T> type) {
        // Gives the first client entity of that type, or null, which the removal checks rely on.
        return client.entities().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private VertexConsumer recorder() {
        return new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                // Only positions are kept; colour, uv, overlay, light and normal are accepted and
                // dropped.
                vertices.add(new float[] {x, y, z});
                return this;
            }

            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                return this;
            }

            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            public VertexConsumer setOverlay(int overlay) {
                return this;
            }

            public VertexConsumer setLight(int light) {
                return this;
            }

            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        };
    }

    /**
     * Builds a stage tag with owner (1, 2); with flight, the slash aims 1 up and 20 ahead at 2
     * blocks a tick, capped at 20 ticks.
     */
    private static CompoundTag slash(int stage, boolean flight) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Stage", stage);
        tag.putUUID("Owner", new UUID(1, 2));
        if (flight) {
            CompoundTag path = new CompoundTag();
            path.putDouble("AimY", 1);
            path.putDouble("AimZ", 20);
            path.putDouble("Speed", 2);
            path.putInt("MaxTicks", 20);
            tag.put("Flight", path);
        }
        return tag;
    }

    @Test
    void summonedFerinFliesToTheClientWithItsMeshesAndIsGoneWhenItsFlightEnds() {
        FerinEntity ferin = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, slash(2, true));
        tick();
        tick();
        FerinEntity drawn = seen(FerinEntity.class);
        assertNotNull(drawn);
        assertEquals(new UUID(1, 2), drawn.getOwnerUuid().orElseThrow());
        assertEquals(2, drawn.getStage());
        // 20 blocks to the aim plus the 4 extra, at 2 a tick.
        assertEquals(12, drawn.flightLifetime());
        assertEquals(new Vec3(0, 1, 0), drawn.releasePosition());
        // After two ticks the flight is 2 ticks old, so it is at z 2 × 2 = 4, and at half a tick
        // later the prediction is 4 + 0.5 × 2 = 5.
        assertEquals(2, drawn.flightAge());
        assertEquals(4, drawn.getZ(), 1e-6);
        assertEquals(5, drawn.predictedFlightPosition(0.5F).z, 1e-6);
        // The stage's age at a half-tick frame, on the client clock.
        double age = client.getGameTime() - drawn.getStageStartedAt() + 0.5;
        assertFalse(FerinSlashMesh.launch(2, age).isEmpty());
        // The trail's age runs 2.5 ticks ahead of the flight's, but never past the stage's own
        // age.
        double trailAge = Math.min(drawn.flightAge() + 2.5, age);
        assertFalse(FerinSlashEffects.trail(2, trailAge, drawn.flightLifetime()).isEmpty());
        assertFalse(FerinCrystalModel.sample(2, trailAge, drawn.flightLifetime()).isEmpty());
        assertFalse(FerinSlashMesh.flight(2, trailAge, drawn.flightLifetime()).isEmpty());

        // Saved mid-flight and loaded again, the slash flies on from the same place.
        FerinEntity copy = ModEntities.FERIN.get().create(server.overworld());
        CompoundTag saved = ferin.saveWithoutId(new CompoundTag());
        // The UUID is dropped so the copy is not refused as a duplicate of the live slash.
        saved.remove("UUID");
        copy.load(saved);
        server.overworld().addFreshEntity(copy);
        tick();
        // Both have ticked once since the save, so equal positions show the copy went on from the
        // saved place.
        assertEquals(ferin.position(), copy.position());
        assertEquals(ferin.flightLifetime(), copy.flightLifetime());
        // The copy is removed so it cannot stand in for the original in the removal checks below.
        copy.discard();

        // The loop is bounded by the 12-tick lifetime, so a slash that never ends fails the test
        // instead of hanging it.
        for (int tick = 0; tick < 12 && !ferin.isRemoved(); tick++) {
            tick();
        }
        assertTrue(ferin.isRemoved());
        // One more tick lets the client see the removal.
        tick();
        assertNull(seen(FerinEntity.class));
    }

    @Test
    void aFlightTheMotionRefusesEndsItsSlashOnItsFirstTickWhileTheServerAndOtherSlashesGoOn() {
        CompoundTag refused = slash(1, true);
        // Moving the aim 5000 blocks ahead gives a flight that the motion refuses.
        refused.getCompound("Flight").putDouble("AimZ", 5000);
        FerinEntity typo = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, refused);
        FerinEntity good = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, slash(1, true));
        tick();
        assertTrue(typo.isRemoved());
        tick();
        // The good slash still reaches z 4 after two ticks, so the refused one did not stop the
        // others.
        assertEquals(4, good.getZ(), 1e-6);
    }

    @Test
    void aStageWithoutFlightHasOnlyItsSampleMeshUntilItsSweepEnds() {
        FerinEntity ferin = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 3, 1, 3, slash(4, false));
        tick();
        FerinEntity drawn = seen(FerinEntity.class);
        assertEquals(0, drawn.flightLifetime());
        // With no flight, the predicted position stays at the entity itself.
        assertEquals(drawn.position(), drawn.predictedFlightPosition(1));
        assertFalse(FerinSlashMesh.sample(4, 1.5).isEmpty());
        // sweepEnd(4) + 2 ticks is when the launch fade in FerinSlashMesh reaches 0, so the slash
        // must be gone by then.
        for (int tick = 0; tick < FerinBladeTrajectory.sweepEnd(4) + 2; tick++) {
            tick();
        }
        assertTrue(ferin.isRemoved());
    }

    @Test
    void theContractBringsAWispThatFollowsAndLightsAndGoesWhenTakenOff() {
        WispDynamicLights.install();
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        assertTrue(CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get())));
        // The curio slot takes the contract but refuses the blight fragment.
        assertFalse(CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.BLIGHT_FRAGMENT.get())));
        tick();
        // Moving the player 3 blocks makes the wisp follow.
        player.setPos(3, 0, 0);
        tick();
        tick();
        ContractWispEntity wisp = ContractWispClient.findFor(player);
        assertNotNull(wisp);
        // The wisp must stay within WispMotion.MAX_DISTANCE, with 1.15 of slack.
        assertTrue(wisp.position().distanceTo(player.position()) <= WispMotion.MAX_DISTANCE + 1.15);
        assertEquals(WispMotion.lightLevel(0), WispDynamicLights.lightAt(wisp.position()));
        // Light is only given near the wisp; 40 blocks away it is 0.
        assertEquals(0, WispDynamicLights.lightAt(wisp.position().add(40, 0, 0)));
        new ContractWispRenderer(new EntityRendererProvider.Context()).render(wisp, 0, 0, new PoseStack(),
                type -> recorder(), 0);
        // Four vertices, so the wisp is drawn as one quad.
        assertEquals(4, vertices.size());
        assertTrue(CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.FERIN_WARRIOR.get())));
        tick();
        // With the warrior also worn, the wisp's light changes to WispMotion.lightLevel(1).
        assertEquals(WispMotion.lightLevel(1), WispDynamicLights.lightAt(wisp.position()));

        CuriosApi.getCuriosInventory(player).orElseThrow().unequip(ModItems.ANCIENT_CONTRACT.get());
        tick();
        // Two ticks after the contract comes off, the wisp is gone and its light with it.
        tick();
        assertNull(ContractWispClient.findFor(player));
        assertEquals(0, WispDynamicLights.lightAt(wisp.position()));
    }

    @Test
    void aSlashOfAContractWearerLaunchesFromTheOwnersWispOnTheClient() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        // Joining gives the client a local player, whose wisp the renderer can then find.
        LocalPlayer self = ExampleHost.join(player, client);
        CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        tick();
        tick();
        CompoundTag tag = slash(1, true);
        // The owner becomes this player, so the slash is tied to the player's wisp.
        tag.putUUID("Owner", player.getUUID());
        ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, tag);
        tick();
        FerinEntity drawn = seen(FerinEntity.class);
        ((FerinRenderer) ExampleHost.renderers.create(ModEntities.FERIN.get())).render(drawn, 0, 0, new PoseStack(), type -> recorder(), 0);
        float[] launched = vertices.get(0);
        Vec3 toWisp = ContractWispClient.findFor(self).getPosition(0).subtract(drawn.releasePosition());
        vertices.clear();
        // Clearing the level hides the wisp from the second render, so the shift between the two
        // first vertices is the launch offset.
        Minecraft.getInstance().level = null;
        ((FerinRenderer) ExampleHost.renderers.create(ModEntities.FERIN.get())).render(drawn, 0, 0, new PoseStack(), type -> recorder(), 0);
        Vec3 offset = new Vec3(launched[0] - vertices.get(0)[0], launched[1] - vertices.get(0)[1], launched[2] - vertices.get(0)[2]);
        // The shift must match the vector from the release point to the wisp within 1e-4, and that
        // vector's length above 0.5 keeps the match from passing at zero.
        assertTrue(toWisp.length() > 0.5 && offset.distanceTo(toWisp) < 1e-4);
    }

    @Test
    void aFlyingStageFourBladeSpinsWithinItsOwnSweepPlane() {
        ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, slash(4, true));
        // Four ticks put the stage 4 blade in flight before it is drawn.
        for (int tick = 0; tick < 4; tick++) {
            tick();
        }
        FerinEntity drawn = seen(FerinEntity.class);
        ((FerinRenderer) ExampleHost.renderers.create(ModEntities.FERIN.get())).render(drawn, 0, 0, new PoseStack(), type -> recorder(), 0);
        // Flying toward +Z, stage 4 sweeps a plane tilted 20 degrees about forward, whose normal
        // leans toward +X (the blade's left); the flying blade, drawn last, stays in that plane.
        Vec3 normal = new Vec3(Math.sin(Math.toRadians(20)), Math.cos(Math.toRadians(20)), 0);
        // The flight mesh is 24 segments × 4 corners = 96 vertices, the last ones recorded.
        List<float[]> blade = vertices.subList(vertices.size() - 96, vertices.size());
        for (float[] corner : blade) {
            // Each corner's offset from the first must be perpendicular to the plane's normal,
            // within 1e-3.
            assertEquals(0, normal.dot(new Vec3(corner[0] - blade.get(0)[0], corner[1] - blade.get(0)[1], corner[2] - blade.get(0)[2])), 1e-3);
        }
    }

    @Test
    void bothParticleTypesAreMadeFromTheirSpritesThroughTheProvidersTheHostKept() {
        var slash = (FerinSlashParticle) ExampleHost.particles.provider(ModParticles.FERIN_SLASH.get())
                .createParticle(ModParticles.FERIN_SLASH.get(), client, 0, 1, 0, 0.1, 0, 0);
        var mark = (HoenirMarkParticle) ExampleHost.particles.provider(ModParticles.HOENIR_MARK.get())
                .createParticle(ModParticles.HOENIR_MARK.get(), client, 0, 1, 0, 0, 0, 0);
        assertNotNull(slash.getSprite());
        assertSame(ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT, mark.getRenderType());
        // The slash particle is ticked lifetime + 1 times and must die; the mark is never ticked,
        // so it stays alive.
        for (int tick = 0; tick <= slash.getLifetime(); tick++) {
            slash.tick();
        }
        assertFalse(slash.isAlive());
        assertTrue(mark.isAlive());
        // The mark's particle definition must be on the test classpath.
        assertNotNull(FerinJobsTest.class.getResource("/assets/purified_undead/particles/hoenir_mark.json"));
    }

    @Test
    void eleineOrbFliesStraightAndIsDrawn() {
        EleineMagicOrbEntity orb = ModEntities.ELEINE_MAGIC_ORB.get().create(server.overworld());
        orb.setPos(0, 2, 0);
        orb.shoot(1, 0, 0, 0.5F, 0);
        server.overworld().addFreshEntity(orb);
        tick();
        tick();
        // Two ticks at 0.5 along +X bring the orb to x 1.0.
        assertEquals(1.0, orb.getX(), 1e-9);
        EleineMagicOrbEntity drawn = seen(EleineMagicOrbEntity.class);
        new EleineMagicOrbRenderer(new EntityRendererProvider.Context()).render(drawn, 0, 0.5F, new PoseStack(),
                type -> recorder(), 0);
        // The orb is drawn as a single quad.
        assertEquals(4, vertices.size());
        // After LIFETIME more ticks the orb must have removed itself.
        for (int tick = 0; tick < EleineMagicOrbEntity.LIFETIME; tick++) {
            tick();
        }
        assertTrue(orb.isRemoved());
    }
}
