// Stand-in for Touhou Little Maid (its GeckoLib copy): a model bone and its parent.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated;

public record GeoBone(String name, GeoBone parent) {
}
