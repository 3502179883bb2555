/*
 * Answers whether a player holds the ancient contract: it is worn as a curio, read through the
 * same check as Ferin's equipment.
 */
package dev.callelin.progress;

import dev.callelin.combat.FerinEquipment;

import net.minecraft.server.level.ServerPlayer;

public final class ContractProgressService {
    private ContractProgressService() {
    }

    public static boolean hasContract(ServerPlayer player) {
        return FerinEquipment.hasContract(player);
    }
}
