// Stand-in for Touhou Little Maid: a maid model pack entry; a GeckoLib one carries its loaded model.
package com.github.tartaricacid.touhoulittlemaid.client.resource.pojo;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoModel;

import net.minecraft.resources.ResourceLocation;

public class MaidModelInfo {
    private final ResourceLocation modelId;
    private final AnimatedGeoModel geoModel;
    private final float renderEntityScale;

    /** Host side: geoModel is null for a classic bedrock model. */
    public MaidModelInfo(ResourceLocation modelId, AnimatedGeoModel geoModel, float renderEntityScale) {
        this.modelId = modelId;
        this.geoModel = geoModel;
        this.renderEntityScale = renderEntityScale;
    }

    public ResourceLocation getModelId() {
        return modelId;
    }

    public boolean isGeckoModel() {
        return geoModel != null;
    }

    public AnimatedGeoModel getGeoModel() {
        return geoModel;
    }

    public float getRenderEntityScale() {
        return renderEntityScale;
    }
}
