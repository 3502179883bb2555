// Stand-in for Minecraft: a player's 36 main inventory slots (9 hotbar first).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        // 36 here; the game also counts armor and offhand, for 41.
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }
}
