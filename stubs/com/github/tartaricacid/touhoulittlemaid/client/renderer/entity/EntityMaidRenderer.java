// Stand-in for Touhou Little Maid: the native maid renderer; it asks for the maid's model buffer when the body is visible and records what it drew.
package com.github.tartaricacid.touhoulittlemaid.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class EntityMaidRenderer {
    /** Every maid given to render, in order. */
    public final List<EntityMaid> rendered = new ArrayList<>();

    public EntityMaidRenderer(EntityRendererProvider.Context context) {
    }

    protected boolean isBodyVisible(Mob mob) {
        return true;
    }

    public void render(EntityMaid maid, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        rendered.add(maid);
        RenderType type = isBodyVisible(maid) ? RenderType.entityCutout(ResourceLocation.tryParse(maid.getModelId()))
                : RenderType.entityTranslucent(ResourceLocation.tryParse(maid.getModelId()));
        buffers.getBuffer(type);
    }
}
