/*
 * An evoker's blighted form (Julius), built by JuliusAcquisitionEvents.convert when a contract
 * holder uses a blighted spirit on an evoker. It stays an Evoker.
 */
package dev.callelin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.level.Level;

public class BlightedKingEntity extends Evoker {
    public BlightedKingEntity(EntityType<? extends BlightedKingEntity> type, Level level) {
        super(type, level);
    }
}
