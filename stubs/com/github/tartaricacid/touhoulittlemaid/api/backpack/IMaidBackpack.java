// Stand-in for Touhou Little Maid: a backpack type, named by its id.
package com.github.tartaricacid.touhoulittlemaid.api.backpack;

import net.minecraft.resources.ResourceLocation;

public interface IMaidBackpack {
    ResourceLocation getId();
}
