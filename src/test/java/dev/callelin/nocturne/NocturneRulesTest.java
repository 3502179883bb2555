/*
 * Tests the rules that turn a maid snapshot or an item stack into an echo tag. EchoAppearance is
 * checked for the keys it keeps and its variable filter. EchoItemAppearance is checked through a
 * capture, project and restore round trip, including its pattern and damage limits. WineFoxSkins
 * is checked for how it maps a model path and texture to a geckolib echo id, and for when it
 * reuses the previous echo. The tests build their input tags by hand and assert the exact keys,
 * counts and strings that come back.
 */
package dev.callelin.nocturne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.TestHost;
import dev.callelin.content.ModItems;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.junit.jupiter.api.Test;

class NocturneRulesTest {
    @Test
    void appearanceKeepsListedKeysAndInspectsAtMost64Variables() {
        var snapshot = new CompoundTag();
        snapshot.putString("backpack", "x:y");
        // With only a backpack id set, the echo is empty; once model is added below, backpack is
        // kept.
        assertTrue(EchoAppearance.fromSnapshot(snapshot).isEmpty());
        snapshot.putString("model", "m:n");
        // A 257-character texture is absent from the expected keys, as are favorability and the
        // int-typed leftHanded below.
        snapshot.putString("ysmTexture", "t".repeat(257));
        snapshot.putString("favorability", "kept out");
        snapshot.putInt("leftHanded", 1);
        snapshot.putBoolean("showBackpack", true);
        var variables = new CompoundTag();
        // The 102 variables are nan, int and v0 to v99. The expected 62 is the 64 inspected
        // entries less the NaN float and the int tag, both of which fail the variable check.
        variables.putFloat("nan", Float.NaN);
        variables.putInt("int", 1);
        for (int i = 0; i < 100; i++) {
            variables.putFloat("v" + i, i);
        }
        snapshot.put("variables", variables);
        var echo = EchoAppearance.fromSnapshot(snapshot);
        assertEquals("[model, backpack, showBackpack, variables]", echo.getAllKeys().toString());
        assertEquals(62, echo.getCompound("variables").size());
        // A 65-character name is rejected even though its value is a plain finite float.
        assertFalse(EchoAppearance.validVariable("v".repeat(65), 1F));
    }

    @Test
    void itemViewsKeepSixteenValidPatternsAndClampDamage() {
        // The host must be started before the registries below are written to.
        TestHost.start();
        var id = ResourceLocation.fromNamespaceAndPath("minecraft", "stripe");
        BuiltInRegistries.get(Registries.BANNER_PATTERN).register(id, new BannerPattern(id));
        Holder<BannerPattern> pattern = new Holder.Reference<>(ResourceKey.create(Registries.BANNER_PATTERN, id), null);
        var layers = new BannerPatternLayers.Builder();
        // Twenty layers are added, with dyes cycling 0 to 15 and then 0 to 3, so the count of 16
        // below shows the capture cap.
        for (int i = 0; i < 20; i++) {
            layers.add(pattern, DyeColor.byId(i % 16));
        }
        Item sword = new Item(new Item.Properties().durability(250));
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", "sword"), sword);
        var stack = new ItemStack(sword);
        stack.set(DataComponents.BANNER_PATTERNS, layers.build());
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, false));
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false);
        // The damage of 10 sits inside the durability of 250; the tampered 500 below does not.
        stack.setDamageValue(10);
        var view = EchoItemAppearance.capture(stack);
        assertEquals(16, view.getList("patterns", 10).size());
        // A glint override of false is stored as false, and a plain item gets no model key.
        assertFalse(view.getBoolean("glint") || view.contains("model"));

        var source = new CompoundTag();
        // This tampers with the captured view: damage past durability, a dye id of 16 outside 0 to
        // 15, and color as a string where an int is expected.
        view.putInt("damage", 500);
        ((CompoundTag) view.getList("patterns", 10).get(0)).putInt("dye", 16);
        view.putString("color", "red");
        source.put("headStack", view);
        var projected = new CompoundTag();
        EchoItemAppearance.project(source, projected, "headStack");
        // An empty source projects nothing, so only headStack appears in the target.
        EchoItemAppearance.project(new CompoundTag(), projected, "displayStack");
        assertEquals("[headStack]", projected.getAllKeys().toString());
        // 16 minus the one layer with dye 16 gives 15.
        assertEquals(15, projected.getCompound("headStack").getList("patterns", 10).size());
        assertFalse(projected.getCompound("headStack").contains("color"));
        var restored = EchoItemAppearance.restore(projected.getCompound("headStack"), RegistryAccess.BUILTIN);
        // The 500 from the view comes back clamped to the sword's maximum damage of 250.
        assertEquals(250, restored.getDamageValue());
        assertEquals(15, restored.get(DataComponents.BANNER_PATTERNS).layers().size());
        var unknown = new CompoundTag();
        unknown.putString("id", "minecraft:nothing");
        // An id that is not in the item registry restores to an empty stack instead of failing.
        assertTrue(EchoItemAppearance.restore(unknown, RegistryAccess.BUILTIN).isEmpty());
        // The captured id is the item's registry name, here under the purified_undead namespace.
        assertEquals("purified_undead:tired_heart", EchoItemAppearance.capture(new ItemStack(ModItems.TIRED_HEART.get())).getString("id"));
    }

    /**
     * Sets ysmModel and ysmTexture, then runs the capture with an empty previous tag, so no
     * earlier echo can be reused.
     */
    private static CompoundTag skin(String model, String texture) {
        var current = new CompoundTag();
        current.putString("ysmModel", model);
        current.putString("ysmTexture", texture);
        WineFoxSkins.capture(current, new CompoundTag());
        return current;
    }

    @Test
    void wineFoxSkinsHashExtraTexturesAndReuseThePreviousEcho() throws Exception {
        var md5 = MessageDigest.getInstance("MD5").digest("textures/entity/winefox_momo_1.png".getBytes(StandardCharsets.UTF_8));
        // The expected id appends the MD5 of the texture path as 32 hex digits; %032x keeps any
        // leading zeros.
        assertEquals("geckolib:winefox_momo_" + String.format("%032x", new BigInteger(1, md5)),
                skin("wine_fox/14_momo", "skin_green.png").getString("geckoEcho"));
        // An empty texture maps to the base id with no hash suffix.
        assertEquals("geckolib:winefox_momo", skin("wine_fox/14_momo", "").getString("geckoEcho"));
        // An unmatched texture or model number sets geckoEcho to an empty string. A model outside
        // the wine_fox folder leaves the key out entirely.
        assertEquals("", skin("wine_fox/14_momo", "unknown").getString("geckoEcho"));
        assertEquals("", skin("wine_fox/99_none", "skin").getString("geckoEcho"));
        assertFalse(skin("other/14_momo", "skin").contains("geckoEcho"));

        var previous = skin("wine_fox/07_jk", "skin");
        previous.putString("geckoEcho", "geckolib:kept");
        var current = previous.copy();
        current.remove("geckoEcho");
        // The current tag lacks geckoEcho but otherwise matches previous, so the previous echo is
        // copied across.
        WineFoxSkins.capture(current, previous);
        assertEquals("geckolib:kept", current.getString("geckoEcho"));
        var variables = new CompoundTag();
        variables.putFloat("ears", 1F);
        current.put("variables", variables);
        // Once a variables tag is present, the previous echo is not reused and the result is an
        // empty string.
        WineFoxSkins.capture(current, previous);
        assertEquals("", current.getString("geckoEcho"));
    }
}
