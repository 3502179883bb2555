/*
 * Counts kills of drowned and blighted witches toward the Eleine reward, when that acquisition is
 * enabled in config and the killer is a player holding a tired heart in the off hand.
 */
package dev.callelin.progress;

import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Drowned;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class EleineAcquisitionEvents {
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!CalleLinConfig.get(CalleLinConfig.VALUES.eleineAcquisitionEnabled)
                || !(event.getEntity() instanceof Drowned
                || event.getEntity().getType() == BlightedMobContent.WITCH.get())
                || !(event.getSource().getEntity() instanceof ServerPlayer player)
                || !player.getOffhandItem().is(ModItems.TIRED_HEART.get())) {
            return;
        }
        // A heart is used up only when WarriorRewardService reports the kill as recorded, and
        // never for creative players.
        if (WarriorRewardService.recordEleineDrownedKill(player) && !player.getAbilities().instabuild) {
            player.getOffhandItem().shrink(1);
        }
    }
}
