// Stand-in for Touhou Little Maid (its GeckoLib copy): the context of one animation pass.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.context;

public class AnimationContext {
}
