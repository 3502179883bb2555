// Stand-in for Minecraft: the camera's view volume, here a plain box the host sets.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private final AABB view;

    public Frustum(AABB view) {
        this.view = view;
    }

    public boolean isVisible(AABB box) {
        return view.intersects(box);
    }
}
