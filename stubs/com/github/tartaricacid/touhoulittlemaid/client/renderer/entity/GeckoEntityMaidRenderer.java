// Stand-in for Touhou Little Maid: the GeckoLib maid renderer; a render runs the animatable's custom animations, asks for its tinted buffer, runs the layers and records what it drew.
package com.github.tartaricacid.touhoulittlemaid.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.github.tartaricacid.touhoulittlemaid.client.entity.GeckoMaidEntity;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.event.predicate.AnimationEvent;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.context.AnimationContext;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.util.Color;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.GeoLayerRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class GeckoEntityMaidRenderer<T extends Mob> {
    private final List<GeoLayerRenderer<T, ?>> layers = new ArrayList<>();
    /** The colour of every render, in order. */
    public final List<Color> colors = new ArrayList<>();

    public GeckoEntityMaidRenderer(EntityRendererProvider.Context context) {
    }

    public void addGeoLayerRenderer(GeoLayerRenderer<T, ?> layer) {
        layers.add(layer);
    }

    public abstract GeckoMaidEntity<T> getAnimatableEntity(T entity);

    public Color getRenderColor(T entity, float partialTick, PoseStack poses, MultiBufferSource buffers,
                                VertexConsumer buffer, int packedLight) {
        return Color.ofRGBA(255, 255, 255, 255);
    }

    public RenderType getRenderType(T entity, float partialTick, PoseStack poses, MultiBufferSource buffers,
                                    VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return RenderType.entityCutout(texture);
    }

    public void geoRender(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        GeckoMaidEntity<T> animatable = getAnimatableEntity(entity);
        animatable.setCustomAnimations(new AnimationContext(), new AnimationEvent());
        colors.add(getRenderColor(entity, partialTick, poses, buffers, null, light));
        buffers.getBuffer(getRenderType(entity, partialTick, poses, buffers, null, light, animatable.getModelLocation()));
        for (GeoLayerRenderer<T, ?> layer : layers) {
            // This stub passes 0 for both limb swing and swing amount. GeckoLib's entity renderer
            // passes the entity's computed walk animation values to its layers.
            layer.render(poses, buffers, light, entity, 0, 0, partialTick, entity.tickCount + partialTick, yaw, entity.getXRot());
        }
    }
}
