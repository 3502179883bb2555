/*
 * The rain shield at work: an entity raising it is shielded from the blighted rain's damage
 * (RainEffects asks shielded), and each time the rain would have hurt it, the shield takes one
 * point of wear instead.
 */
package dev.callelin.blightedrain.content;

import dev.callelin.blightedrain.RainController;
import dev.callelin.blightedrain.RainEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class RainEquipment {
    private RainEquipment() {
    }

    public static boolean shielded(LivingEntity entity) {
        return entity.isUsingItem() && entity.getUseItem().is(RainItems.SHIELD.get());
    }

    public static void tick(LivingEntity entity) {
        if (entity.level() instanceof ServerLevel level && entity.tickCount % RainEffects.DAMAGE_INTERVAL == 0
                && shielded(entity) && RainController.rainsOn(level, entity)) {
            entity.getUseItem().hurtAndBreak(1, entity,
                    entity.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
    }
}
