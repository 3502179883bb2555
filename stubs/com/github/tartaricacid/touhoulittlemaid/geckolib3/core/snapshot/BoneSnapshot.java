// Stand-in for Touhou Little Maid (its GeckoLib copy): a bone's rotation at rest.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.snapshot;

public class BoneSnapshot {
    public float rotationValueX;
    public float rotationValueY;
    public float rotationValueZ;
}
