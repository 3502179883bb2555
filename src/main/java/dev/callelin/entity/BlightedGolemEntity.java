/*
 * An iron golem's blighted form (Groth), made by BlightedConversions when a contract holder uses a
 * blighted spirit on an iron golem. It keeps the golem's kind, so it stays an IronGolem.
 */
package dev.callelin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

public class BlightedGolemEntity extends IronGolem {
    public BlightedGolemEntity(EntityType<? extends BlightedGolemEntity> type, Level level) {
        super(type, level);
    }
}
