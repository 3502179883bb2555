// Stand-in for Minecraft: an item, a count and a map of data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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

    /**
     * Only the glint override counts here; Minecraft otherwise shows foil for enchanted stacks.
     */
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

    /**
     * Damage is stored unclamped here; Minecraft clamps it to between zero and the maximum damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    /** Wears a damageable stack; worn out, it breaks and is gone. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // No creative-mode skip, Unbreaking roll or break callback here, unlike Minecraft's
        // hurtAndBreak.
        if (getItem().getMaxDamage() <= 0) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    /** The stack's id and count (components are not written by this stand-in). */
    public CompoundTag save(HolderLookup.Provider registries) {
        // An empty stack is written as air with count 0 here; Minecraft's save throws on an empty
        // stack.
        ResourceLocation id = Items.idOf(getItem());
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(id != null ? id : BuiltInRegistries.ITEM.getKey(getItem())));
        tag.putInt("count", getCount());
        return tag;
    }

    /** A stack read back from {@link #save}; an unknown or missing id gives the empty stack. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (!tag.contains("id")) return EMPTY;
        ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) item = Items.byId(id);
        return item == null ? EMPTY : new ItemStack(item, tag.getInt("count"));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
