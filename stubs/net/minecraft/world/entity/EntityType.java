// Stand-in for Minecraft: an entity type, making its entities through a factory, with the size its builder was given (0.6 by 1.8 unless sized).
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
    public static final EntityType<Drowned> DROWNED = Builder.of(Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("drowned");
    public static final EntityType<Spider> SPIDER = Builder.of(Spider::new, MobCategory.MONSTER).sized(1.4F, 0.9F).build("spider");
    public static final EntityType<Zombie> ZOMBIE = Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie");
    public static final EntityType<Skeleton> SKELETON = Builder.of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("skeleton");
    public static final EntityType<Husk> HUSK = Builder.of(Husk::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("husk");
    public static final EntityType<Stray> STRAY = Builder.of(Stray::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("stray");
    public static final EntityType<Villager> VILLAGER = Builder.of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).build("villager");
    public static final EntityType<Pillager> PILLAGER = Builder.of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("pillager");
    public static final EntityType<Vindicator> VINDICATOR = Builder.of(Vindicator::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("vindicator");
    public static final EntityType<Witch> WITCH = Builder.of(Witch::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("witch");
    public static final EntityType<Pig> PIG = Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F).build("pig");
    public static final EntityType<Cow> COW = Builder.of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("cow");
    public static final EntityType<Sheep> SHEEP = Builder.of(Sheep::new, MobCategory.CREATURE).sized(0.9F, 1.3F).build("sheep");
    public static final EntityType<Chicken> CHICKEN = Builder.of(Chicken::new, MobCategory.CREATURE).sized(0.4F, 0.7F).build("chicken");
    public static final EntityType<Horse> HORSE = Builder.of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).build("horse");
    public static final EntityType<Donkey> DONKEY = Builder.of(Donkey::new, MobCategory.CREATURE).sized(1.3964844F, 1.5F).build("donkey");
    public static final EntityType<Bogged> BOGGED = Builder.of(Bogged::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("bogged");
    public static final EntityType<IronGolem> IRON_GOLEM = Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F).build("iron_golem");
    public static final EntityType<Evoker> EVOKER = Builder.of(Evoker::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("evoker");

    private final EntityFactory<T> factory;
    private final String id;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, String id, float width, float height) {
        this.factory = factory;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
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
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped here; Minecraft's builder keeps it for the type.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, id, width, height);
        }
    }
}
