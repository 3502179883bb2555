// Stand-in for Minecraft: an entity type, making its entities through a factory.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Bogged;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Drowned> DROWNED = Builder.of(Drowned::new, MobCategory.MONSTER).build("drowned");
    public static final EntityType<Spider> SPIDER = Builder.of(Spider::new, MobCategory.MONSTER).build("spider");
    public static final EntityType<Zombie> ZOMBIE = Builder.of(Zombie::new, MobCategory.MONSTER).build("zombie");
    public static final EntityType<Skeleton> SKELETON = Builder.of(Skeleton::new, MobCategory.MONSTER).build("skeleton");
    public static final EntityType<Husk> HUSK = Builder.of(Husk::new, MobCategory.MONSTER).build("husk");
    public static final EntityType<Stray> STRAY = Builder.of(Stray::new, MobCategory.MONSTER).build("stray");
    public static final EntityType<Villager> VILLAGER = Builder.of(Villager::new, MobCategory.MISC).build("villager");
    public static final EntityType<Pillager> PILLAGER = Builder.of(Pillager::new, MobCategory.MONSTER).build("pillager");
    public static final EntityType<Vindicator> VINDICATOR = Builder.of(Vindicator::new, MobCategory.MONSTER).build("vindicator");
    public static final EntityType<Witch> WITCH = Builder.of(Witch::new, MobCategory.MONSTER).build("witch");
    public static final EntityType<Pig> PIG = Builder.of(Pig::new, MobCategory.CREATURE).build("pig");
    public static final EntityType<Cow> COW = Builder.of(Cow::new, MobCategory.CREATURE).build("cow");
    public static final EntityType<Sheep> SHEEP = Builder.of(Sheep::new, MobCategory.CREATURE).build("sheep");
    public static final EntityType<Chicken> CHICKEN = Builder.of(Chicken::new, MobCategory.CREATURE).build("chicken");
    public static final EntityType<Horse> HORSE = Builder.of(Horse::new, MobCategory.CREATURE).build("horse");
    public static final EntityType<Donkey> DONKEY = Builder.of(Donkey::new, MobCategory.CREATURE).build("donkey");
    public static final EntityType<Bogged> BOGGED = Builder.of(Bogged::new, MobCategory.MONSTER).build("bogged");
    public static final EntityType<IronGolem> IRON_GOLEM = Builder.of(IronGolem::new, MobCategory.MISC).build("iron_golem");
    public static final EntityType<Evoker> EVOKER = Builder.of(Evoker::new, MobCategory.MONSTER).build("evoker");

    private final EntityFactory<T> factory;
    private final String id;

    private EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Whether the tag's data file lists this type, by its registered id (vanilla types, not in the registry here, by their own). */
    public boolean is(TagKey<EntityType<?>> tag) {
        ResourceLocation key = BuiltInRegistries.get(Registries.ENTITY_TYPE).getKey(this);
        return tag.contains(BuiltInRegistries.get(Registries.ENTITY_TYPE).get(key) == this ? key : ResourceLocation.withDefaultNamespace(id));
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, id);
        }
    }
}
