// Stand-in for Touhou Little Maid: the loaded custom model packs.
package com.github.tartaricacid.touhoulittlemaid.client.resource;

import com.github.tartaricacid.touhoulittlemaid.client.resource.models.MaidModels;

public final class CustomPackLoader {
    public static final MaidModels MAID_MODELS = new MaidModels();

    private CustomPackLoader() {
    }
}
