/*
 * Lily's memory slate's menu: the player's inventory and hotbar slots.
 */
package dev.callelin.slate;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SlateMenu extends AbstractContainerMenu {
    public SlateMenu(int containerId, Inventory playerInventory) {
        super(SlateContent.MENU.get(), containerId);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indexes 9 to 35 fill three rows of 18-pixel cells from y 84; for
                // example, row 2, column 8 is inventory slot 35, drawn at x 152, y 120.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indexes 0 to 8 sit on one row at y 142, below the main rows.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking moves nothing, because the empty stack ends the transfer.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // This check never closes the slate, whatever the player's position.
        return true;
    }
}
