/*
 * The mod's start: registers the content registers, the config specs, the payloads, the brewing
 * recipe and the game-bus listeners.
 */
package dev.callelin;

import dev.callelin.blightedrain.BlightedRainEvents;
import dev.callelin.blightedrain.content.RainItems;
import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.combat.ContractWisps;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModEffects;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.content.ModParticles;
import dev.callelin.content.ModPotions;
import dev.callelin.foundry.FoundryContent;
import dev.callelin.network.ModPayloads;
import dev.callelin.progress.BlightElixirBrewingRecipe;
import dev.callelin.progress.EleineAcquisitionEvents;
import dev.callelin.progress.GuardianAcquisitionEvents;
import dev.callelin.slate.SlateContent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * MOD_ID is the namespace ExampleHost also uses for the mod container and the particle sprite.
 */
@Mod(PurifiedUndead.MOD_ID)
public final class PurifiedUndead {
    public static final String MOD_ID = "purified_undead";

    /**
     * Only attaches things: each DeferredRegister fills when the mod bus later posts RegisterEvent
     * for its key, and the listeners run when their events are posted.
     */
    public PurifiedUndead(IEventBus modBus, ModContainer container) {
        ModItems.ITEMS.register(modBus);
        ModPotions.POTIONS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        // Both registers target ENTITY_TYPE under one namespace, so names across them must stay
        // distinct; the twins carry a blighted_ prefix.
        BlightedMobContent.ENTITY_TYPES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        RainItems.ITEMS.register(modBus);
        RainItems.ENTITY_TYPES.register(modBus);
        // Attribute listeners go on the mod bus, where EntityAttributeCreationEvent is posted once
        // the entity types exist.
        modBus.addListener(EntityAttributeCreationEvent.class, BlightedMobContent::attributes);
        modBus.addListener(EntityAttributeCreationEvent.class, ModEntities::attributes);
        FoundryContent.MENUS.register(modBus);
        SlateContent.MENUS.register(modBus);
        // The COMMON and CLIENT specs are only registered here; the host loads them before common
        // setup.
        container.registerConfig(ModConfig.Type.COMMON, CalleLinConfig.COMMON_SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, CalleLinConfig.CLIENT_SPEC);
        modBus.addListener(RegisterPayloadHandlersEvent.class, ModPayloads::register);
        // On the game bus, not the mod bus; every post of RegisterBrewingRecipesEvent adds a new
        // BlightElixirBrewingRecipe to that event's builder.
        NeoForge.EVENT_BUS.addListener(RegisterBrewingRecipesEvent.class,
                event -> event.getBuilder().addRecipe(new BlightElixirBrewingRecipe()));
        // Instances are registered, so their instance listener methods are the ones subscribed,
        // and they stay on the shared game bus.
        NeoForge.EVENT_BUS.register(new BlightedRainEvents());
        NeoForge.EVENT_BUS.register(new EleineAcquisitionEvents());
        NeoForge.EVENT_BUS.register(new GuardianAcquisitionEvents());
        NeoForge.EVENT_BUS.register(new ContractWisps());
    }
}
