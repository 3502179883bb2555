/*
 * The entity types of the blighted twins. Only the witch's twin is here so far: the Eleine reward
 * counts its kills. Its entities are plain witches until the twin gets its own class.
 */
package dev.callelin.blightedrain.mob;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Witch;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BlightedMobContent {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, PurifiedUndead.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<Witch>> WITCH = ENTITY_TYPES.register("blighted_witch",
            () -> EntityType.Builder.of(Witch::new, MobCategory.MONSTER).build("purified_undead:blighted_witch"));

    private BlightedMobContent() {
    }
}
