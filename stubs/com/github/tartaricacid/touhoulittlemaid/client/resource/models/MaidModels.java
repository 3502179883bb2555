// Stand-in for Touhou Little Maid: the loaded maid models by id.
package com.github.tartaricacid.touhoulittlemaid.client.resource.models;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.github.tartaricacid.touhoulittlemaid.client.model.bedrock.BedrockModel;
import com.github.tartaricacid.touhoulittlemaid.client.resource.pojo.MaidModelInfo;

import net.minecraft.world.entity.Mob;

public class MaidModels {
    private final Map<String, MaidModelInfo> infos = new HashMap<>();
    private final Map<String, BedrockModel<Mob>> models = new HashMap<>();

    /** Host side: adds a model pack entry, with its bedrock model when it is a classic one. */
    public void put(MaidModelInfo info, BedrockModel<Mob> model) {
        infos.put(info.getModelId().toString(), info);
        if (model != null) {
            models.put(info.getModelId().toString(), model);
        }
    }

    public Optional<MaidModelInfo> getInfo(String modelId) {
        return Optional.ofNullable(infos.get(modelId));
    }

    public Optional<BedrockModel<Mob>> getModel(String modelId) {
        return Optional.ofNullable(models.get(modelId));
    }
}
