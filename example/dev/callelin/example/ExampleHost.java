/*
 * The host's part, as NeoForge would do it: builds the mod bus, constructs the mod, fires
 * registration, config loading and the brewing recipes, then runs a small server with one player
 * (who kills drowned with tired hearts and, holding the contract, takes the guardians) and prints
 * what the mod did. With the maid mod said to be loaded it binds the mod's maid extensions, as the
 * maid mod does at start-up, and keeps the bauble handlers it calls for a maid's worn stacks.
 */
package dev.callelin.example;

import java.util.List;
import java.util.Set;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

import dev.callelin.PurifiedUndead;
import dev.callelin.client.AbilityKeys;
import dev.callelin.client.BlightedRainClient;
import dev.callelin.client.ClientModEvents;
import dev.callelin.client.GuardianWaveInput;
import dev.callelin.client.GuardianWavePrediction;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.content.ModPotions;
import dev.callelin.foundry.FoundryContent;
import dev.callelin.nocturne.NocturneExtension;
import dev.callelin.progress.PureElixirBrewing;
import dev.callelin.progress.WarriorRewardService;
import dev.callelin.slate.SlateContent;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegisterEvent;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * All members are static: start fills the public fields from what the mod registers, and join,
 * openScreen and summon each do one server or client step that main strings together. A second
 * start overwrites itemColors, renderers, particles and keyMappings, while BAUBLES is one final
 * instance shared by every call.
 */
public final class ExampleHost {
    /** The client's item colours, entity renderers and particle providers, as the mod bound them. */
    public static RegisterColorHandlersEvent.Item itemColors;
    /**
     * Like itemColors, replaced on each start by the event object the mod bus hands back after its
     * listeners ran.
     */
    public static EntityRenderersEvent.RegisterRenderers renderers;
    /**
     * The particle event the mod's listeners received, carrying the sprite factory start passes
     * in.
     */
    public static RegisterParticleProvidersEvent particles;

    /** The key bindings the mod registered. */
    public static List<KeyMapping> keyMappings = List.of();

    /** The maid mod's bauble handlers, filled by the extensions when it is loaded. */
    public static final BaubleManager BAUBLES = new BaubleManager();

    /**
     * Never instantiated; everything is reached statically.
     */
    private ExampleHost() {
    }

    /** The handler the maid mod calls for a maid wearing this stack: put on, each tick, take off, death. */
    public static IMaidBauble bauble(ItemStack stack) {
        // Looks the stack up in BAUBLES, which only gets handlers bound when start ran with the
        // maid mod in its set; main starts with an empty set, so there nothing has been bound to
        // it.
        return BAUBLES.getBauble(stack);
    }

    /** Loads the mod on a fresh mod bus and returns the brewing recipes the game bus collected. */
    public static PotionBrewing start(Set<String> loadedMods) {
        // Comes before the mod is constructed, so any check the mod makes for loaded mods already
        // sees this set; the same set also decides the maid branch below.
        ModList.get().setLoaded(loadedMods);
        // A new bus on every call, so listeners from an earlier start are not on it; the game bus,
        // NeoForge.EVENT_BUS, is one shared bus and keeps what was added to it.
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(PurifiedUndead.MOD_ID);
        // The constructor only attaches the deferred registers, config specs and listeners to
        // modBus and the game bus; nothing is registered until the events below are posted.
        new PurifiedUndead(modBus, container);
        // Done before any event is posted, so the client classes' listeners also hear
        // registration, key mappings and setup.
        subscribe(modBus, ClientModEvents.class, AbilityKeys.class, AbilityKeys.Registration.class, GuardianWaveInput.class,
                GuardianWavePrediction.class);
        // One RegisterEvent per key, in this order; each fills the deferred registers the mod
        // attached for that key. ENTITY_TYPE must precede the attribute event below, whose
        // listeners call get() on the entity holders, and MENU must be filled before main opens
        // the menus.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.ITEM, Registries.POTION, Registries.MOB_EFFECT,
                Registries.PARTICLE_TYPE, Registries.ENTITY_TYPE, Registries.MENU)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent());
        // Binding happens only when the set names the maid mod; the list holds one candidate
        // class, and a class without @LittleMaidExtension is skipped.
        if (loadedMods.contains("touhou_little_maid")) {
            for (Class<?> type : List.of(NocturneExtension.class)) {
                if (type.isAnnotationPresent(LittleMaidExtension.class)) {
                    try {
                        ((ILittleMaid) type.getConstructor().newInstance()).bindMaidBauble(BAUBLES);
                    } catch (ReflectiveOperationException exception) {
                        // A missing public no-argument constructor, or one that throws, ends start
                        // here with the reflective cause kept.
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
        // The mod's payload listener, added in its constructor, registers on this event; join
        // later connects through NetworkRegistry.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // Replaces the empty default list with every key mapping the listeners added, read back
        // from the posted event.
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).mappings();
        // Loads each config spec the mod's constructor registered with the container, before the
        // setup events, so setup listeners read loaded values.
        container.configs().values().forEach(spec -> spec.load());
        modBus.post(new FMLCommonSetupEvent());
        // Client setup work that listeners queued runs right after the post.
        modBus.post(new FMLClientSetupEvent()).runQueuedWork();
        itemColors = modBus.post(new RegisterColorHandlersEvent.Item());
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // The sprite factory ignores age and lifetime and always names the one sprite
        // purified_undead:particle, so any provider built through this event gets that sprite.
        particles = modBus.post(new RegisterParticleProvidersEvent((age, lifetime) -> new TextureAtlasSprite(
                ResourceLocation.fromNamespaceAndPath(PurifiedUndead.MOD_ID, "particle"))));
        // Brewing recipes come from the game bus, not modBus: the mod's constructor put a listener
        // there that adds the blight elixir recipe, and the built result is what main mixes with.
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        return brewing.build();
    }

    /** Registers each client-side @EventBusSubscriber class on the bus its annotation names. */
    static void subscribe(IEventBus modBus, Class<?>... types) {
        for (Class<?> type : types) {
            // Classes without the annotation, or whose value omits Dist.CLIENT, are skipped; the
            // rest go to modBus when bus() is MOD and to the game bus otherwise, registered as a
            // class so only static listener methods are found.
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Joins a client to the server player: the client's own player, in the client's level, on the connection. */
    public static LocalPlayer join(ServerPlayer server, ClientLevel client) {
        LocalPlayer player = new LocalPlayer(client);
        // Same entity id and UUID as the server player, so anything addressed to that player by id
        // or UUID finds this client copy.
        player.setId(server.getId());
        player.setUUID(server.getUUID());
        client.addFreshEntity(player);
        // The client's level and player are set before connecting, so handlers that run once
        // connected already find them.
        Minecraft.getInstance().level = client;
        Minecraft.getInstance().player = player;
        NetworkRegistry.connect(server, player);
        return player;
    }

    /** Opens a menu of that type for the player as a server would, and builds the client's screen for it. */
    public static Screen openScreen(ServerPlayer player, MenuType<?> type, Component title) {
        // openMenu sets player.containerMenu to the menu the provider's lambda creates; the screen
        // is built from that field afterwards, so the two lines must stay in this order.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> type.create(id, inventory), title));
        return MenuScreens.create(player.containerMenu, player.getInventory(), title);
    }

    /** The summon command with NBT: makes the entity, reads the NBT, places it and adds it to the level. */
    public static <T extends Entity> T summon(Level level, EntityType<T> type, double x, double y, double z, CompoundTag tag) {
        // Reading the tag before setPos means the given coordinates win over any position stored
        // in it; the entity is added to the level only after both.
        T entity = type.create(level);
        entity.load(tag);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public static void main(String[] args) {
        // An empty set, so the maid extensions are not bound; the printed item and potion keys are
        // those the registry events filled.
        PotionBrewing brewing = start(Set.of());
        System.out.println("Registered items: " + BuiltInRegistries.ITEM.entries().keySet());
        System.out.println("Registered potions: " + BuiltInRegistries.POTION.entries().keySet());

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld());
        // The player is in the overworld before join copies its id to the client and before the
        // started and login events are posted.
        server.overworld().addFreshEntity(player);
        ClientLevel client = new ClientLevel();
        join(player, client);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Login comes after join, so anything login handlers send this player reaches the client's
        // connection; BlightedRainData documents welcome as running on login, and the first
        // welcome starts the rain cycle the long loop below depends on.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // Sixteen tired hearts in the off hand; the printout after the ticks shows how many of the
        // 16 remain.
        ItemStack hearts = new ItemStack(ModItems.TIRED_HEART.get(), 16);
        player.setItemInHand(InteractionHand.OFF_HAND, hearts);
        // Posts ELEINE_KILLS deaths, each a new drowned with the player as damage source; the
        // drowned are created for the overworld but never added to it, so only the events see
        // them.
        for (int kill = 0; kill < WarriorRewardService.ELEINE_KILLS; kill++) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(EntityType.DROWNED.create(server.overworld()), new DamageSource(player)));
        }
        // Ornaments go in the main hand and the contract into the player's curios inventory;
        // orElseThrow ends main if the player has none.
        ItemStack ornaments = new ItemStack(ModItems.FORMER_ORNAMENT.get(), 4);
        player.setItemInHand(InteractionHand.MAIN_HAND, ornaments);
        CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        // Slow falling for 200 ticks, far longer than the 20-tick run below.
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200));
        // Tag for the summoned Ferin: Stage 2 and a nested Flight compound, which summon hands to
        // the entity's load before placing it at 0, 1, 0.
        CompoundTag flight = new CompoundTag();
        flight.putDouble("AimZ", 20);
        flight.putDouble("Speed", 2);
        flight.putInt("MaxTicks", 20);
        CompoundTag slash = new CompoundTag();
        slash.putInt("Stage", 2);
        slash.put("Flight", flight);
        summon(server.overworld(), ModEntities.FERIN.get(), 0, 1, 0, slash);
        // Each server tick is followed by copying the overworld's state to the client level, so
        // the client's entity list tracks the server's.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
            client.receive(server.overworld());
        }
        // The filter drops the client's own player, the one join set on Minecraft, leaving the
        // other entities' types.
        System.out.println("Client sees after 20 ticks: " + client.entities().stream()
                .filter(e -> e != Minecraft.getInstance().player).map(Entity::getType).toList()
                + " (the Ferin slash has flown and gone; the contract wisp follows the player)");
        System.out.println("After " + WarriorRewardService.ELEINE_KILLS + " drowned kills and 20 ticks: tired hearts "
                + hearts.getCount() + "/16, former ornaments " + ornaments.getCount() + "/4, told " + player.messages());

        // A plain potion item made awkward through its POTION_CONTENTS component is the base; mix
        // takes the ingredient first and the input second.
        ItemStack awkward = new ItemStack(Items.POTION);
        awkward.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.AWKWARD));
        ItemStack brewed = brewing.mix(new ItemStack(ModItems.BLIGHTED_SPIRIT.get()), awkward);
        System.out.println("Awkward potion + blighted spirit -> blight elixir: " + PureElixirBrewing.isPure(brewed)
                + " (" + brewed.get(DataComponents.POTION_CONTENTS).potion().map(p -> p.value().toString()).orElse("none")
                + ", same as " + ModPotions.BLIGHT_ELIXIR.getId() + ")");
        // Both menus open in turn on the same player; each openMenu replaces containerMenu, so the
        // slot count printed belongs to the menu just opened.
        for (DeferredHolder<MenuType<?>, ? extends MenuType<?>> menu : List.of(FoundryContent.MENU, SlateContent.MENU)) {
            // Each title is the path of the menu's registry id.
            Screen screen = openScreen(player, menu.get(), Component.literal(menu.getId().getPath()));
            GuiGraphics graphics = new GuiGraphics();
            // Rendered at mouse 0, 0 with partial tick 0; the graphics object records drawn
            // textures, strings and missing sprites for the printout.
            screen.render(graphics, 0, 0, 0f);
            System.out.println("Opened " + screen.getClass().getSimpleName() + " with " + player.containerMenu.slots.size()
                    + " slots: drew " + graphics.textures() + " " + graphics.strings() + ", missing " + graphics.missing());
        }
        // Posting a client tick after the click gives game-bus listeners one tick in which to see
        // the press before the answer fields are printed.
        AbilityKeys.FERIN.click();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        System.out.println("Key bindings " + keyMappings.stream().map(KeyMapping::getName).toList()
                + "; after one Ferin key press the server answered: Ferin " + AbilityKeys.ferinEnabled + ", guardian movement " + AbilityKeys.movementEnabled);
        // A plain zombie at 0, 0, 0 with an empty tag, left in the overworld for the long run.
        summon(server.overworld(), EntityType.ZOMBIE, 0, 0, 0, new CompoundTag());
        // With RainController's durations and a cycle started at login, phase 0 ends on its
        // 18,000th tick and phase 1 on its 1,200th, so rain begins after 19,200 ticks; these
        // 19,600 plus the earlier 20 leave phase 2 with 6,000 − 420 = 5,580 ticks, and the zombie
        // has been out in rain for 420 ticks, more than CONVERSION_TIME's 200.
        for (int tick = 0; tick < 18_000 + 1_200 + 400; tick++) {
            server.tick();
        }
        // instanceof Zombie also matches the blighted twin, since BlightedZombie extends Zombie,
        // so the list shows the zombie's type whether or not the rain converted it.
        System.out.println("Blighted rain on the client: phase " + BlightedRainClient.phase() + ", " + BlightedRainClient.remaining()
                + " ticks left; the zombie out in it is now " + server.overworld().entities().stream()
                .filter(e -> e instanceof Zombie).map(Entity::getType).toList());
        System.out.println("Server ran " + server.overworld().getGameTime() + " ticks with " + server.overworld().entities().size() + " entities in the overworld");
    }
}
