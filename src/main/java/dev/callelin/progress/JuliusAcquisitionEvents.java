/*
 * Julius's acquisition: an evoker becomes the blighted king when a contract holder uses a blighted
 * spirit on it (BlightedConversions). convert builds the king and places it like the golem branch
 * there; ConversionCommit adds it to the level and removes the evoker.
 */
package dev.callelin.progress;

import dev.callelin.content.ModEntities;
import dev.callelin.entity.BlightedHealth;
import dev.callelin.entity.BlightedKingEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Evoker;

public final class JuliusAcquisitionEvents {
    private JuliusAcquisitionEvents() {
    }

    /** The king built from this evoker, not yet in the level; null for an evoker flagged purified_undead:blighted_king. */
    public static BlightedKingEntity convert(Evoker evoker, ServerLevel level) {
        if (evoker.getPersistentData().getBoolean("purified_undead:blighted_king")) {
            return null;
        }
        BlightedKingEntity king = ModEntities.BLIGHTED_KING.get().create(level);
        if (king == null) {
            return null;
        }
        king.moveTo(evoker.getX(), evoker.getY(), evoker.getZ(), evoker.getYRot(), evoker.getXRot());
        king.setNoAi(evoker.isNoAi());
        king.setInvulnerable(evoker.isInvulnerable());
        king.setHealth(BlightedHealth.rescale(evoker.getHealth(), evoker.getMaxHealth(), king.getMaxHealth()));
        if (evoker.hasCustomName()) {
            king.setCustomName(evoker.getCustomName());
            king.setCustomNameVisible(evoker.isCustomNameVisible());
        }
        return king;
    }
}
