// Stand-in for Minecraft: the vanilla data components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");

    private DataComponents() {
    }
}
