// Stand-in for Touhou Little Maid (its GeckoLib copy): composes a bone chain into a pose stack.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.util;

import java.util.List;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoBone;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** Moves the stack through each bone's position and rotation about its pivot; true when the chain is empty. */
    public static boolean prepMatrixForLocator(PoseStack poses, List<AnimatedGeoBone> chain) {
        for (AnimatedGeoBone bone : chain) {
            var position = bone.getPosition();
            var rotation = bone.getRotation();
            poses.translate((bone.getPivotX() + position.x) / 16, (bone.getPivotY() + position.y) / 16,
                    (bone.getPivotZ() + position.z) / 16);
            poses.mulPose(new Quaternionf().rotationZYX((float) rotation.z, (float) rotation.y, (float) rotation.x));
            poses.translate(-bone.getPivotX() / 16D, -bone.getPivotY() / 16D, -bone.getPivotZ() / 16D);
        }
        return chain.isEmpty();
    }
}
