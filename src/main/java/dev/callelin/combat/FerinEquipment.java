/*
 * Reads which of two curio items a living entity has equipped through its Curios inventory. An
 * entity without that inventory counts as wearing neither item.
 */
package dev.callelin.combat;

import dev.callelin.content.ModItems;

import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.CuriosApi;

public final class FerinEquipment {
    private FerinEquipment() {
    }

    public static boolean hasContract(LivingEntity livingEntity) {
        return CuriosApi.getCuriosInventory(livingEntity)
                .map(inventory -> inventory.isEquipped(ModItems.ANCIENT_CONTRACT.get()))
                .orElse(false);
    }

    static State read(LivingEntity livingEntity) {
        return CuriosApi.getCuriosInventory(livingEntity)
                .map(inventory -> new State(
                        inventory.isEquipped(ModItems.ANCIENT_CONTRACT.get()),
                        inventory.isEquipped(ModItems.FERIN_WARRIOR.get())))
                .orElse(State.NONE);
    }

    /**
     * reversed is true only when both items are equipped; NONE is the shared all-false result.
     */
    record State(boolean contract, boolean ferinWarrior) {
        private static final State NONE = new State(false, false);

        boolean reversed() {
            return contract && ferinWarrior;
        }
    }
}
