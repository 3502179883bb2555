/*
 * The entity types of the 17 blighted twins and their attributes. Each twin is its vanilla
 * counterpart's class marked BlightedVariant, with its size, so the vanilla renderers draw it
 * (ClientModEvents); the villager's twin is a zombie villager. BlightedMobConversions prepares a
 * twin's health and speed from the original when it converts one.
 */
package dev.callelin.blightedrain.mob;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Bogged;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Each twin type comes from one call to twin and needs a matching put in attributes; the nested
 * classes add nothing but the BlightedVariant mark, which RainDrops checks so a twin killed in the
 * rain drops no blight fragment.
 */
public final class BlightedMobContent {
    /**
     * Its own ENTITY_TYPE register under the mod's namespace; PurifiedUndead attaches it to the
     * mod bus before ModEntities' register.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, PurifiedUndead.MOD_ID);

    /**
     * twin("spider", ...) registers purified_undead:blighted_spider, built from
     * BlightedSpider::new in the MONSTER category and sized like EntityType.SPIDER.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedSpider>> SPIDER = twin("spider", BlightedSpider::new, MobCategory.MONSTER, EntityType.SPIDER);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedZombie>> ZOMBIE = twin("zombie", BlightedZombie::new, MobCategory.MONSTER, EntityType.ZOMBIE);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedSkeleton>> SKELETON = twin("skeleton", BlightedSkeleton::new, MobCategory.MONSTER, EntityType.SKELETON);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedDrowned>> DROWNED = twin("drowned", BlightedDrowned::new, MobCategory.MONSTER, EntityType.DROWNED);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedHusk>> HUSK = twin("husk", BlightedHusk::new, MobCategory.MONSTER, EntityType.HUSK);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedStray>> STRAY = twin("stray", BlightedStray::new, MobCategory.MONSTER, EntityType.STRAY);
    /**
     * The villager twin is a ZombieVillager subclass yet is sized from EntityType.VILLAGER, and it
     * gets zombie attributes below rather than villager ones.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedVillager>> VILLAGER = twin("villager", BlightedVillager::new, MobCategory.MONSTER, EntityType.VILLAGER);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedPillager>> PILLAGER = twin("pillager", BlightedPillager::new, MobCategory.MONSTER, EntityType.PILLAGER);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedVindicator>> VINDICATOR = twin("vindicator", BlightedVindicator::new, MobCategory.MONSTER, EntityType.VINDICATOR);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedWitch>> WITCH = twin("witch", BlightedWitch::new, MobCategory.MONSTER, EntityType.WITCH);
    /**
     * From here the farm animals, horse and donkey use CREATURE instead of MONSTER, so they count
     * against the passive mob cap rather than the hostile one.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedPig>> PIG = twin("pig", BlightedPig::new, MobCategory.CREATURE, EntityType.PIG);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedCow>> COW = twin("cow", BlightedCow::new, MobCategory.CREATURE, EntityType.COW);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedSheep>> SHEEP = twin("sheep", BlightedSheep::new, MobCategory.CREATURE, EntityType.SHEEP);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedChicken>> CHICKEN = twin("chicken", BlightedChicken::new, MobCategory.CREATURE, EntityType.CHICKEN);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedHorse>> HORSE = twin("horse", BlightedHorse::new, MobCategory.CREATURE, EntityType.HORSE);
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedDonkey>> DONKEY = twin("donkey", BlightedDonkey::new, MobCategory.CREATURE, EntityType.DONKEY);
    /**
     * Bogged comes last but is a MONSTER like the hostile twins above.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedBogged>> BOGGED = twin("bogged", BlightedBogged::new, MobCategory.MONSTER, EntityType.BOGGED);

    /**
     * Generic in the twin's Mob class so each holder keeps its exact type; vanilla only supplies
     * width and height and need not match T.
     */
    private static <T extends Mob> DeferredHolder<EntityType<?>, EntityType<T>> twin(
            String name, EntityType.EntityFactory<T> factory, MobCategory category, EntityType<?> vanilla) {
        // The supplier runs when the register fills the ENTITY_TYPE registry, so the vanilla size
        // is read then, not at class load; the builder's string is the full id
        // purified_undead:blighted_<name>, matching the registered name.
        return ENTITY_TYPES.register("blighted_" + name, () -> EntityType.Builder.of(factory, category)
                .sized(vanilla.getWidth(), vanilla.getHeight()).build("purified_undead:blighted_" + name));
    }

    /** Each twin starts with its vanilla counterpart's attributes (mod bus). */
    public static void attributes(EntityAttributeCreationEvent event) {
        // Runs after ENTITY_TYPE is filled, since each get() needs its holder bound; every twin is
        // a living entity and takes its default attributes from here, so a twin added above
        // without a put here has none.
        event.put(SPIDER.get(), Spider.createAttributes().build());
        event.put(ZOMBIE.get(), Zombie.createAttributes().build());
        event.put(SKELETON.get(), AbstractSkeleton.createAttributes().build());
        // Drowned and husk reuse Zombie.createAttributes, as does the villager twin below.
        event.put(DROWNED.get(), Zombie.createAttributes().build());
        event.put(HUSK.get(), Zombie.createAttributes().build());
        // Stray and bogged share the skeleton's AbstractSkeleton.createAttributes.
        event.put(STRAY.get(), AbstractSkeleton.createAttributes().build());
        event.put(VILLAGER.get(), Zombie.createAttributes().build());
        event.put(PILLAGER.get(), Pillager.createAttributes().build());
        event.put(VINDICATOR.get(), Vindicator.createAttributes().build());
        event.put(WITCH.get(), Witch.createAttributes().build());
        event.put(PIG.get(), Pig.createAttributes().build());
        event.put(COW.get(), Cow.createAttributes().build());
        event.put(SHEEP.get(), Sheep.createAttributes().build());
        event.put(CHICKEN.get(), Chicken.createAttributes().build());
        // Horse and donkey share createBaseHorseAttributes; nothing here varies them per entity,
        // and a converted twin's health and speed are set by BlightedMobConversions, not here.
        event.put(HORSE.get(), AbstractHorse.createBaseHorseAttributes().build());
        event.put(DONKEY.get(), AbstractHorse.createBaseHorseAttributes().build());
        event.put(BOGGED.get(), AbstractSkeleton.createAttributes().build());
    }

    /**
     * Holds only static members.
     */
    private BlightedMobContent() {
    }

    /**
     * Each nested class keeps its parent's behaviour; its constructor has the (type, level) shape
     * EntityFactory expects, which lets twin take BlightedSpider::new.
     */
    public static class BlightedSpider extends Spider implements BlightedVariant {
        public BlightedSpider(EntityType<? extends BlightedSpider> type, Level level) {
            super(type, level);
        }
    }

    /**
     * BlightedZombie is also a Zombie, so a test of instanceof Zombie, such as ExampleHost's final
     * filter, matches it.
     */
    public static class BlightedZombie extends Zombie implements BlightedVariant {
        public BlightedZombie(EntityType<? extends BlightedZombie> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedSkeleton extends Skeleton implements BlightedVariant {
        public BlightedSkeleton(EntityType<? extends BlightedSkeleton> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedDrowned extends Drowned implements BlightedVariant {
        public BlightedDrowned(EntityType<? extends BlightedDrowned> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedHusk extends Husk implements BlightedVariant {
        public BlightedHusk(EntityType<? extends BlightedHusk> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedStray extends Stray implements BlightedVariant {
        public BlightedStray(EntityType<? extends BlightedStray> type, Level level) {
            super(type, level);
        }
    }

    /**
     * Extends ZombieVillager, not Villager, so the villager twin behaves as a zombie villager.
     */
    public static class BlightedVillager extends ZombieVillager implements BlightedVariant {
        public BlightedVillager(EntityType<? extends BlightedVillager> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedVindicator extends Vindicator implements BlightedVariant {
        public BlightedVindicator(EntityType<? extends BlightedVindicator> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedWitch extends Witch implements BlightedVariant {
        public BlightedWitch(EntityType<? extends BlightedWitch> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedPig extends Pig implements BlightedVariant {
        public BlightedPig(EntityType<? extends BlightedPig> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedCow extends Cow implements BlightedVariant {
        public BlightedCow(EntityType<? extends BlightedCow> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedSheep extends Sheep implements BlightedVariant {
        public BlightedSheep(EntityType<? extends BlightedSheep> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedChicken extends Chicken implements BlightedVariant {
        public BlightedChicken(EntityType<? extends BlightedChicken> type, Level level) {
            super(type, level);
        }
    }

    /**
     * BlightedHorse, like BlightedDonkey, is an AbstractHorse, so RainEffects.protectedMob still
     * spares it from conversion once it is tamed.
     */
    public static class BlightedHorse extends Horse implements BlightedVariant {
        public BlightedHorse(EntityType<? extends BlightedHorse> type, Level level) {
            super(type, level);
        }
    }

    public static class BlightedDonkey extends Donkey implements BlightedVariant {
        public BlightedDonkey(EntityType<? extends BlightedDonkey> type, Level level) {
            super(type, level);
        }
    }

    /**
     * The last twin: as with the others, only the BlightedVariant mark sets it apart from Bogged.
     */
    public static class BlightedBogged extends Bogged implements BlightedVariant {
        public BlightedBogged(EntityType<? extends BlightedBogged> type, Level level) {
            super(type, level);
        }
    }
}
