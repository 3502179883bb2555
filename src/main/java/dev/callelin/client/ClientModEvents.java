/*
 * Handles the client-only registration events on the mod bus: setup work, the potion tint, menu
 * screens, entity renderers and particle providers. Each method answers one event and only binds
 * content to its client-side handler.
 */
package dev.callelin.client;

import dev.callelin.blightedrain.content.RainItems;
import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModParticles;
import dev.callelin.foundry.FoundryContent;
import dev.callelin.progress.PureElixirBrewing;
import dev.callelin.slate.SlateContent;

import net.minecraft.client.renderer.entity.BoggedRenderer;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.DrownedRenderer;
import net.minecraft.client.renderer.entity.HorseRenderer;
import net.minecraft.client.renderer.entity.HuskRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.PillagerRenderer;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.StrayRenderer;
import net.minecraft.client.renderer.entity.VindicatorRenderer;
import net.minecraft.client.renderer.entity.WitchRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "purified_undead", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers each task to the main thread after the parallel setup phase. Dynamic
        // lights are installed whatever mods are loaded.
        event.enqueueWork(WispDynamicLights::install);
        // The Tetra and Better Combat bridges are referenced only inside these checks, so their
        // APIs are not needed when those mods are missing.
        if (ModList.get().isLoaded("tetra")) {
            event.enqueueWork(TetraGuardianStats::register);
        }
        if (ModList.get().isLoaded("bettercombat")) {
            event.enqueueWork(BetterCombatGuardianInput::register);
        }
        // "blocking" is 1.0 only while the entity is using this exact stack instance (==
        // identity), and 0.0 otherwise. A null entity, as when rendering in a GUI, also gives 0.0,
        // so the item model can switch to its blocking pose.
        event.enqueueWork(() -> ItemProperties.register(RainItems.SHIELD.get(), ResourceLocation.withDefaultNamespace("blocking"), (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F));
    }

    @SubscribeEvent
    public static void potionColors(RegisterColorHandlersEvent.Item event) {
        // Only layer 0 is tinted; other layers return opaque white, which means no tint. Pure
        // elixirs get a fixed color, and other potions use their contents' color made opaque, as a
        // custom color carries no alpha. A stack with no POTION_CONTENTS falls back to
        // PotionContents.EMPTY.
        event.register((stack, layer) -> layer == 0
                ? PureElixirBrewing.isPure(stack) ? 0xFF78D7FF
                : stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).getColor() | 0xFF000000
                        : 0xFFFFFFFF,
                Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION);
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent e) {
        // Binds each menu type to the screen built when the server opens that menu.
        e.register(FoundryContent.MENU.get(), (menu, playerInventory, title) -> new PurificationFoundryScreen(menu, playerInventory, title));
        e.register(SlateContent.MENU.get(), (menu, playerInventory, title) -> new LilyMemoryScreen(menu, playerInventory, title));
    }

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Most blighted mobs reuse their vanilla counterpart's renderer, so each one's entity
        // class must be one that renderer accepts. The villager uses the zombie villager renderer,
        // and the donkey has its own.
        event.registerEntityRenderer(RainItems.YOUTH_PROJECTILE.get(), CliffYouthRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.ZOMBIE.get(), ZombieRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.SKELETON.get(), SkeletonRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.DROWNED.get(), DrownedRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.HUSK.get(), HuskRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.STRAY.get(), StrayRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.VILLAGER.get(), ZombieVillagerRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.PILLAGER.get(), PillagerRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.VINDICATOR.get(), VindicatorRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.WITCH.get(), WitchRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.PIG.get(), PigRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.COW.get(), CowRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.SHEEP.get(), SheepRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.CHICKEN.get(), ChickenRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.HORSE.get(), HorseRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.DONKEY.get(), BlightedDonkeyRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.BOGGED.get(), BoggedRenderer::new);
        // Custom entities have their own renderers.
        event.registerEntityRenderer(ModEntities.CONTRACT_WISP.get(), ContractWispRenderer::new);
        event.registerEntityRenderer(ModEntities.FERIN.get(), FerinRenderer::new);
        event.registerEntityRenderer(ModEntities.GUARDIAN_WAVE.get(), GuardianWaveRenderer::new);
        event.registerEntityRenderer(BlightedMobContent.SPIDER.get(), SpiderRenderer::new);
        event.registerEntityRenderer(ModEntities.BLIGHTED_GOLEM.get(), BlightedGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.BLIGHTED_KING.get(), BlightedKingRenderer::new);
        event.registerEntityRenderer(ModEntities.ELEINE_MAGIC_ORB.get(), EleineMagicOrbRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // registerSpriteSet hands each provider the sprite set loaded for that particle type.
        event.registerSpriteSet(ModParticles.FERIN_SLASH.get(), FerinSlashParticle.Provider::new);
        event.registerSpriteSet(ModParticles.HOENIR_MARK.get(), HoenirMarkParticle.Provider::new);
    }
}
