/*
 * On the server, when guardian acquisition is enabled in config, it checks a player and, if
 * ContractProgressService reports a contract and the player has Slow Falling and holds a former
 * ornament, grants guardians through WarriorRewardService and consumes one ornament.
 */
package dev.callelin.progress;

import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Every five ticks, accepts a held Former Ornament from a contract holder who has Slow Falling.
 */
public final class GuardianAcquisitionEvents {
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        // tickCount % 5 limits the checks to one tick in five per player.
        if (!CalleLinConfig.get(CalleLinConfig.VALUES.guardianAcquisitionEnabled)
                || event.getEntity().level().isClientSide() || event.getEntity().tickCount % 5 != 0) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !ContractProgressService.hasContract(player) || !player.hasEffect(MobEffects.SLOW_FALLING)) {
            return;
        }
        // The main hand wins when both hands hold an ornament; otherwise the off hand is taken and
        // checked below.
        ItemStack stack = player.getMainHandItem().is(ModItems.FORMER_ORNAMENT.get())
                ? player.getMainHandItem() : player.getOffhandItem();
        // An ornament is used only when the grant succeeds, and creative players keep it.
        if (stack.is(ModItems.FORMER_ORNAMENT.get()) && WarriorRewardService.grantGuardians(player)) {
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
    }
}
