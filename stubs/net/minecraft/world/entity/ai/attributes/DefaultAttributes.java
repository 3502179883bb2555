// Stand-in for Minecraft: the attribute suppliers registered per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // The vanilla types' own attributes, as the game registers them.
        for (EntityType<?> type : List.of(EntityType.ZOMBIE, EntityType.HUSK, EntityType.DROWNED)) put(type, Zombie.createAttributes().build());
        for (EntityType<?> type : List.of(EntityType.SKELETON, EntityType.STRAY, EntityType.BOGGED)) put(type, AbstractSkeleton.createAttributes().build());
        put(EntityType.SPIDER, Spider.createAttributes().build());
        put(EntityType.VILLAGER, Villager.createAttributes().build());
        put(EntityType.PILLAGER, Pillager.createAttributes().build());
        put(EntityType.VINDICATOR, Vindicator.createAttributes().build());
        put(EntityType.EVOKER, Evoker.createAttributes().build());
        put(EntityType.WITCH, Witch.createAttributes().build());
        put(EntityType.PIG, Pig.createAttributes().build());
        put(EntityType.COW, Cow.createAttributes().build());
        put(EntityType.SHEEP, Sheep.createAttributes().build());
        put(EntityType.CHICKEN, Chicken.createAttributes().build());
        put(EntityType.HORSE, AbstractHorse.createBaseHorseAttributes().build());
        // The game gives the donkey the chested-horse attributes, with a lower movement speed;
        // here it shares the horse's.
        put(EntityType.DONKEY, AbstractHorse.createBaseHorseAttributes().build());
        put(EntityType.IRON_GOLEM, IronGolem.createAttributes().build());
    }

    private DefaultAttributes() {
    }

    /** Host side: what EntityAttributeCreationEvent put for a type. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        // Gives null for any type not put here, such as the zombie villager, which the game's
        // table does register.
        return SUPPLIERS.get(type);
    }
}
