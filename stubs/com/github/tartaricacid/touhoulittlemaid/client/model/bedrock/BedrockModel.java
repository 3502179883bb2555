// Stand-in for Touhou Little Maid: a classic bedrock maid model, its bones by name.
package com.github.tartaricacid.touhoulittlemaid.client.model.bedrock;

import java.util.HashMap;

import com.github.tartaricacid.simplebedrockmodel.client.bedrock.model.BedrockPart;

public class BedrockModel<T> {
    private final HashMap<String, BedrockPart> modelMap = new HashMap<>();

    public HashMap<String, BedrockPart> getModelMap() {
        return modelMap;
    }
}
