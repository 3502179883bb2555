// Stand-in for Touhou Little Maid (its bedrock model library): a bone with its parent and extra rotation.
package com.github.tartaricacid.simplebedrockmodel.client.bedrock.model;

import org.joml.Quaternionf;

public class BedrockPart {
    public BedrockPart parent;
    public Quaternionf additionalQuaternion = new Quaternionf();
}
