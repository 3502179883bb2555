// Stand-in for Minecraft: a menu provider from a constructor and a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record SimpleMenuProvider(Constructor menuConstructor, Component title) implements MenuProvider {
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return menuConstructor.createMenu(containerId, playerInventory, player);
    }

    @Override
    public Component getDisplayName() {
        return title;
    }

    public interface Constructor {
        AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
    }
}
