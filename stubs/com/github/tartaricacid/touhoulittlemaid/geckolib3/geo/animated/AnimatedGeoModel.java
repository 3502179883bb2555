// Stand-in for Touhou Little Maid (its GeckoLib copy): a loaded GeckoLib model, its bones by name and its hand chains.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated;

import java.util.List;
import java.util.Map;

public record AnimatedGeoModel(Map<String, AnimatedGeoBone> bones, List<AnimatedGeoBone> leftHandBones,
                               List<AnimatedGeoBone> rightHandBones) {
}
