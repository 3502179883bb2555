// Stand-in for Touhou Little Maid: the bauble handler bound to each item.
package com.github.tartaricacid.touhoulittlemaid.item.bauble;

import java.util.HashMap;
import java.util.Map;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class BaubleManager {
    private final Map<Item, IMaidBauble> baubles = new HashMap<>();

    public void bind(Item item, IMaidBauble bauble) {
        baubles.put(item, bauble);
    }

    /** Host side: the handler for a stack's item, or null. */
    public IMaidBauble getBauble(ItemStack stack) {
        return baubles.get(stack.getItem());
    }
}
