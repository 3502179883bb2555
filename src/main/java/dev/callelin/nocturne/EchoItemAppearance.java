/*
 * Converts item stacks to and from a small NBT view holding the id, glint, custom model data, dye
 * colour, damage and up to 16 banner layers. capture reads a live stack, project copies the same
 * fields out of an arbitrary tag with type and length checks, and restore turns a view back into a
 * stack through the registries. capture and project both go through addPattern, so they share its
 * pattern-length and dye-range rules.
 */
package dev.callelin.nocturne;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class EchoItemAppearance {
    private static final int MAX_PATTERNS = 16;

    private EchoItemAppearance() {}

    public static CompoundTag capture(ItemStack stack) {
        CompoundTag out = new CompoundTag();
        if (stack.isEmpty()) return out;
        out.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        // Glint is stored only when the stack glows or carries an explicit override, and the value
        // saved is what hasFoil reports.
        if (stack.hasFoil() || stack.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE)) {
            out.putBoolean("glint", stack.hasFoil());
        }
        var model = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if (model != null) out.putInt("model", model.value());
        var color = stack.get(DataComponents.DYED_COLOR);
        if (color != null) out.putInt("color", color.rgb());
        // isDamaged is false at zero damage, so an undamaged stack saves no damage field and
        // restores with its default.
        if (stack.isDamaged()) out.putInt("damage", stack.getDamageValue());
        ListTag patterns = new ListTag();
        for (var i = 0; i < Math.min(MAX_PATTERNS,
                stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers().size()); i++) {
            var layer = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers().get(i);
            // Layers whose pattern holder has no registry key are skipped, so the saved list can
            // be shorter than the banner's.
            layer.pattern().unwrapKey().ifPresent(key -> addPattern(patterns,
                    key.location().toString(), layer.color().getId()));
        }
        if (!patterns.isEmpty()) out.put("patterns", patterns);
        return out;
    }

    private static void addPattern(ListTag patterns, String pattern, int dye) {
        // Entries with an empty pattern id, one over 128 characters, or a dye outside 0 to 15 are
        // dropped without error.
        if (pattern.isEmpty() || pattern.length() > 128 || dye < 0 || dye > 15) return;
        var entry = new CompoundTag();
        entry.putString("pattern", pattern);
        entry.putInt("dye", dye);
        patterns.add(entry);
    }

    static void project(CompoundTag source, CompoundTag out, String key) {
        var raw = source.getCompound(key);
        var id = raw.getString("id");
        // Nothing is written under this key unless the id is non-empty, at most 256 characters and
        // a valid resource location. Each other field is copied only when it is stored with its
        // expected tag type.
        if (id.isEmpty() || id.length() > 256 || ResourceLocation.tryParse(id) == null) return;
        var item = new CompoundTag();
        item.putString("id", id);
        for (var field : new String[]{"model", "color", "damage"}) {
            if (raw.contains(field, Tag.TAG_INT)) item.putInt(field, raw.getInt(field));
        }
        if (raw.contains("glint", Tag.TAG_BYTE)) item.putBoolean("glint", raw.getBoolean("glint"));
        var patterns = new ListTag();
        var list = raw.getList("patterns", Tag.TAG_COMPOUND);
        for (var i = 0; i < Math.min(list.size(), MAX_PATTERNS); i++) {
            addPattern(patterns, list.getCompound(i).getString("pattern"), list.getCompound(i).getInt("dye"));
        }
        if (!patterns.isEmpty()) item.put("patterns", patterns);
        out.put(key, item);
    }

    public static ItemStack restore(CompoundTag view, RegistryAccess registries) {
        var id = ResourceLocation.tryParse(view.getString("id"));
        // An unparsable id, or one missing from the item registry, yields ItemStack.EMPTY.
        if (id == null) return ItemStack.EMPTY;
        var stack = BuiltInRegistries.ITEM.getOptional(id)
                .map(ItemStack::new).orElse(ItemStack.EMPTY);
        if (stack.isEmpty()) return stack;
        if (view.contains("glint")) stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, view.getBoolean("glint"));
        if (view.contains("model")) stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(view.getInt("model")));
        if (view.contains("color")) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(view.getInt("color"), false));
        if (view.contains("damage") && stack.isDamageableItem()) {
            // Damage is clamped into 0 to max damage, so a stored 500 on an item with max 250
            // becomes 250; it is ignored for items that cannot take damage.
            stack.setDamageValue(Mth.clamp(view.getInt("damage"), 0, stack.getMaxDamage()));
        }
        var list = view.getList("patterns", Tag.TAG_COMPOUND);
        if (!list.isEmpty()) {
            // The banner registry is looked up only when patterns exist, and registryOrThrow
            // throws if the given access lacks it.
            var registry = registries.registryOrThrow(Registries.BANNER_PATTERN);
            var builder = new BannerPatternLayers.Builder();
            for (var i = 0; i < Math.min(list.size(), MAX_PATTERNS); i++) {
                var layer = list.getCompound(i);
                var pattern = ResourceLocation.tryParse(layer.getString("pattern"));
                if (pattern != null) {
                    registry.getHolder(ResourceKey.create(Registries.BANNER_PATTERN, pattern))
                            .ifPresent(holder -> builder.add(holder, DyeColor.byId(layer.getInt("dye"))));
                }
            }
            stack.set(DataComponents.BANNER_PATTERNS, builder.build());
        }
        return stack;
    }
}
