/*
 * The mod's own entity types (the blighted twins are in BlightedMobContent).
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;
import dev.callelin.entity.BlightedGolemEntity;
import dev.callelin.entity.BlightedKingEntity;
import dev.callelin.entity.ContractWispEntity;
import dev.callelin.entity.EleineMagicOrbEntity;
import dev.callelin.entity.FerinEntity;
import dev.callelin.entity.GuardianWaveEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    /**
     * Each holder's supplier builds its type only at registration, so get() on these holders is
     * valid only after the entity type registry fills.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, PurifiedUndead.MOD_ID);

    /**
     * FERIN, CONTRACT_WISP and ELEINE_MAGIC_ORB use the builder's default size and the MISC
     * category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FerinEntity>> FERIN = ENTITIES.register("ferin",
            () -> EntityType.Builder.<FerinEntity>of(FerinEntity::new, MobCategory.MISC).build("ferin"));
    public static final DeferredHolder<EntityType<?>, EntityType<ContractWispEntity>> CONTRACT_WISP = ENTITIES.register("contract_wisp",
            () -> EntityType.Builder.<ContractWispEntity>of(ContractWispEntity::new, MobCategory.MISC).build("contract_wisp"));
    public static final DeferredHolder<EntityType<?>, EntityType<EleineMagicOrbEntity>> ELEINE_MAGIC_ORB = ENTITIES.register("eleine_magic_orb",
            () -> EntityType.Builder.<EleineMagicOrbEntity>of(EleineMagicOrbEntity::new, MobCategory.MISC).build("eleine_magic_orb"));
    /**
     * Copies the iron golem's width and height so the blighted form keeps a golem-sized hitbox;
     * the vanilla type already exists when this supplier runs.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedGolemEntity>> BLIGHTED_GOLEM = ENTITIES.register("blighted_golem",
            () -> EntityType.Builder.<BlightedGolemEntity>of(BlightedGolemEntity::new, MobCategory.MISC)
                    .sized(EntityType.IRON_GOLEM.getWidth(), EntityType.IRON_GOLEM.getHeight()).build("blighted_golem"));
    /**
     * The king alone is a MONSTER, matching the evoker whose size it copies.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlightedKingEntity>> BLIGHTED_KING = ENTITIES.register("blighted_king",
            () -> EntityType.Builder.<BlightedKingEntity>of(BlightedKingEntity::new, MobCategory.MONSTER)
                    .sized(EntityType.EVOKER.getWidth(), EntityType.EVOKER.getHeight()).build("blighted_king"));
    public static final DeferredHolder<EntityType<?>, EntityType<GuardianWaveEntity>> GUARDIAN_WAVE = ENTITIES.register("guardian_wave",
            () -> EntityType.Builder.<GuardianWaveEntity>of(GuardianWaveEntity::new, MobCategory.MISC).build("guardian_wave"));

    /** The golem and the king start with the iron golem's and the evoker's attributes (mod bus). */
    public static void attributes(EntityAttributeCreationEvent event) {
        // BLIGHTED_GOLEM and BLIGHTED_KING are living entities and need an attribute map; each
        // call builds a fresh map from the vanilla golem's or evoker's attribute supplier.
        event.put(BLIGHTED_GOLEM.get(), IronGolem.createAttributes().build());
        event.put(BLIGHTED_KING.get(), Evoker.createAttributes().build());
    }

    private ModEntities() {
    }
}
