// Stand-in for Touhou Little Maid (its GeckoLib copy): a layer drawn after a GeckoLib model.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.geo;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Mob;

public abstract class GeoLayerRenderer<T extends Mob, R> {
    protected final R renderer;

    public GeoLayerRenderer(R renderer) {
        this.renderer = renderer;
    }

    public abstract GeoLayerRenderer<T, R> copy(R renderer);

    public abstract void render(PoseStack poses, MultiBufferSource buffers, int light, T entity, float limbSwing,
                                float limbSwingAmount, float partialTick, float bob, float yaw, float pitch);
}
