/*
 * The server half of a guardian swing: a player who can swing, holding an item that can emit,
 * launches one guardian wave carrying the shot number the client gave its preview.
 */
package dev.callelin.combat;

import dev.callelin.compat.TetraGuardianSocket;
import dev.callelin.content.ModEffects;
import dev.callelin.content.ModEntities;
import dev.callelin.entity.GuardianWaveEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class GuardianWaveCombat {
    private GuardianWaveCombat() {
    }

    public static void swing(ServerPlayer player, int shot) {
        if (!player.isAlive()
            || player.isSpectator()
            || player.isUsingItem()
            || player.hasEffect(ModEffects.STUNNED)
            || !canEmit(player.getMainHandItem())) {
            return;
        }
        GuardianWaveEntity wave = ModEntities.GUARDIAN_WAVE.get().create(player.level());
        if (wave == null) {
            return;
        }
        wave.launch(player, shot);
        player.level().addFreshEntity(wave);
    }

    /** Only a Tetra item with the blighted guardian socket emits; TetraGuardianSocket is touched only with Tetra loaded. */
    public static boolean canEmit(ItemStack stack) {
        return ModList.get().isLoaded("tetra") && TetraGuardianSocket.active(stack);
    }
}
