/*
 * Checks that a Ferin slash owned by a player whose maid wears the bound Knight Nocturne charm
 * draws the maid as an echo. The echo comes from a GeckoLib model or from a Bedrock model posed by
 * a registered EchoAnimations.Motion. A motion that throws is tried once and then skipped, and
 * turning SHOW_ECHO off hides the echo. wear must run first, because it starts the host and
 * creates the renderer. slash then summons, ticks, syncs to the client and draws, and drawn keeps
 * the render types of the latest draw only.
 */
package dev.callelin.nocturne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.simplebedrockmodel.client.bedrock.model.BedrockPart;
import com.github.tartaricacid.touhoulittlemaid.client.model.bedrock.BedrockModel;
import com.github.tartaricacid.touhoulittlemaid.client.resource.CustomPackLoader;
import com.github.tartaricacid.touhoulittlemaid.client.resource.pojo.MaidModelInfo;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.TestHost;
import dev.callelin.client.FerinRenderer;
import dev.callelin.client.echo.EchoAnimations;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.entity.FerinEntity;
import dev.callelin.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class NocturneApparitionTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ClientLevel client = new ClientLevel();
    private final List<String> drawn = new ArrayList<>();
    private FerinRenderer renderer;

    /** Summons a flying stage 1 slash of the player, lets it start and draws the client's copy. */
    private FerinEntity slash(ServerPlayer owner) {
        var tag = new CompoundTag();
        var flight = new CompoundTag();
        flight.putDouble("AimZ", 20);
        flight.putDouble("Speed", 1);
        flight.putInt("MaxTicks", 20);
        tag.put("Flight", flight);
        tag.putUUID("Owner", owner.getUUID());
        ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 0, 0, tag);
        server.tick();
        client.receive(server.overworld());
        // The newest client entity is taken as the slash that was just summoned and synced.
        var seen = (FerinEntity) client.entities().get(client.entities().size() - 1);
        draw(seen);
        return seen;
    }

    private void draw(FerinEntity seen) {
        drawn.clear();
        renderer.render(seen, 0, 0, new PoseStack(), type -> {
            // Records the render type name together with its texture, so the assertions can tell
            // which maid model texture was drawn.
            drawn.add(type.name() + " " + type.texture());
            return (VertexConsumer) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> proxy);
        }, 0);
    }

    private static ResourceLocation model(String path) {
        return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", path);
    }

    /** The player binds a charm, and their maid, wearing that model, puts it on. */
    private ItemStack wear(ServerPlayer player, EntityMaid maid, String model) {
        // Starts the host with the maid mod on each call and only then asks it for the Ferin
        // renderer.
        TestHost.start("touhou_little_maid");
        renderer = (FerinRenderer) ExampleHost.renderers.create(ModEntities.FERIN.get());
        server.overworld().addFreshEntity(player);
        // The player sneaks while using the charm, which binds it to them.
        player.setShiftKeyDown(true);
        var charm = new ItemStack(ModItems.KNIGHT_NOCTURNE.get());
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, charm);
        charm.getItem().use(player.level(), player, net.minecraft.world.InteractionHand.MAIN_HAND);
        // The maid's owner and model id are set before onPutOn, so the charm records this maid and
        // this model.
        maid.setOwnerUUID(player.getUUID());
        server.overworld().addFreshEntity(maid);
        maid.setModelId("touhou_little_maid:" + model);
        ExampleHost.bauble(charm).onPutOn(maid, charm);
        return charm;
    }

    @Test
    void aFailingApparitionIsSkippedFromThenOnWithoutAnError() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        wear(player, new EntityMaid(server.overworld()), "broken");
        // A Bedrock model whose only part is broken_root is registered with no GeckoLib model, so
        // the registered motion matches it and then throws on sampling.
        var broken = new BedrockModel<net.minecraft.world.entity.Mob>();
        broken.getModelMap().put("broken_root", new BedrockPart());
        CustomPackLoader.MAID_MODELS.put(new MaidModelInfo(model("broken"), null, 1), broken);
        int[] tries = {0};
        EchoAnimations.register(new EchoAnimations.Motion() {
            public boolean matches(EchoAnimations.Skeleton rig) {
                return rig.root("broken_root");
            }

            public boolean sample(int stage, float age, EchoAnimations.Rotations out) {
                tries[0]++;
                throw new IllegalStateException("broken pose");
            }
        });
        // slash draws once and draw runs a second time, yet tries stays at 1: after the failure
        // the motion is not sampled again, and nothing maid-textured is drawn.
        FerinEntity seen = slash(player);
        draw(seen);
        assertEquals(1, tries[0]);
        assertTrue(drawn.stream().noneMatch(type -> type.contains("touhou_little_maid")), drawn::toString);
    }

    @Test
    void apparitionDrawsTheMaidEchoThroughGeckoLibOrTheNativeRenderer() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        EntityMaid maid = new EntityMaid(server.overworld());
        ItemStack charm = wear(player, maid, "gecko");
        // The gecko model id is registered with an empty GeckoLib model and no Bedrock model, and
        // its texture appears as an entity_translucent draw.
        CustomPackLoader.MAID_MODELS.put(new MaidModelInfo(model("gecko"), new AnimatedGeoModel(Map.of(), List.of(), List.of()), 1), null);

        slash(player);
        assertTrue(drawn.contains("entity_translucent touhou_little_maid:gecko"), drawn::toString);

        // The classic Bedrock model has one head part; the motion rotates it and records the
        // part's quaternion at the moment of sampling.
        var classic = new BedrockModel<net.minecraft.world.entity.Mob>();
        var head = new BedrockPart();
        classic.getModelMap().put("head", head);
        CustomPackLoader.MAID_MODELS.put(new MaidModelInfo(model("classic"), null, 1), classic);
        List<Quaternionf> posed = new ArrayList<>();
        EchoAnimations.register(new EchoAnimations.Motion() {
            public boolean matches(EchoAnimations.Skeleton rig) {
                return rig.root("head");
            }

            public boolean sample(int stage, float age, EchoAnimations.Rotations out) {
                out.rotate("head", 1, 0, 0);
                posed.add(head.additionalQuaternion);
                return true;
            }
        });
        // After switching the maid's model, the game time is advanced and the charm is ticked, so
        // the recorded appearance picks up the classic model before the next slash.
        maid.setModelId("touhou_little_maid:classic");
        server.overworld().setGameTime(200);
        ExampleHost.bauble(charm).onTick(maid, charm);
        slash(player);
        assertTrue(drawn.contains("entity_translucent touhou_little_maid:classic"), drawn::toString);
        // The motion is sampled once per draw. The head is rotated during sampling and back at
        // identity afterwards, so the pose does not stay on the shared model part.
        assertEquals(1, posed.size());
        assertNotEquals(new Quaternionf(), posed.get(0));
        assertEquals(new Quaternionf(), head.additionalQuaternion);

        // This changes the static config value and does not restore it; with it off, the next
        // slash draws no maid texture.
        CalleLinConfig.SHOW_ECHO.set(false);
        slash(player);
        assertTrue(drawn.stream().noneMatch(type -> type.contains("touhou_little_maid")), drawn::toString);
    }
}
