// Stand-in for Minecraft: an item, a count and a map of data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) {
            components.remove(type);
        } else {
            components.put(type, value);
        }
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public boolean hasFoil() {
        return getOrDefault(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false);
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
