// Stand-in for Minecraft: the vanilla data components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    /**
     * Each type holds only its name, with no codecs and no registry entry; Minecraft registers
     * every component type with its codecs.
     */
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");

    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>("enchantment_glint_override");
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>("custom_model_data");
    public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>("dyed_color");
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = new DataComponentType<>("banner_patterns");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");

    private DataComponents() {
    }
}
