/*
 * The pillager's blighted twin. BlightedMobConversions fixes its base attack damage at 3.0 when it
 * prepares one.
 */
package dev.callelin.blightedrain.mob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

public class BlightedPillager extends Pillager implements BlightedVariant {
    public BlightedPillager(EntityType<? extends BlightedPillager> type, Level level) {
        super(type, level);
    }
}
