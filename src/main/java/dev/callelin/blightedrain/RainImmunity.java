/*
 * The entity types the blighted rain does not hurt: the members of RainEffects.IMMUNE among the
 * registered types, resolved when the server starts and dropped when it stops.
 */
package dev.callelin.blightedrain;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public final class RainImmunity {
    private static final Set<EntityType<?>> TYPES = new HashSet<>();

    private RainImmunity() {
    }

    public static void load() {
        clear();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type.is(RainEffects.IMMUNE)) TYPES.add(type);
        }
    }

    public static void clear() {
        TYPES.clear();
    }

    static boolean immune(EntityType<?> type) {
        return TYPES.contains(type);
    }
}
