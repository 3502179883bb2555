// Stand-in for Touhou Little Maid: an extension's start-up hooks.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

public interface ILittleMaid {
    default void bindMaidBauble(BaubleManager manager) {
    }
}
