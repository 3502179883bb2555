// Stand-in for Touhou Little Maid (its GeckoLib copy): the event of one animation pass.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.event.predicate;

public class AnimationEvent {
}
