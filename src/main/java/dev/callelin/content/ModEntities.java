/*
 * The mod's own entity types (the blighted twins are in BlightedMobContent).
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, PurifiedUndead.MOD_ID);

    private ModEntities() {
    }
}
