// Stand-in for Minecraft: a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        // No initial motion, unlike the game's random toss.
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
