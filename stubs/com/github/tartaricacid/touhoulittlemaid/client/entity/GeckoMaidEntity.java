// Stand-in for Touhou Little Maid: a maid's GeckoLib animatable, holding its model info and current model.
package com.github.tartaricacid.touhoulittlemaid.client.entity;

import com.github.tartaricacid.touhoulittlemaid.client.resource.pojo.MaidModelInfo;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.event.predicate.AnimationEvent;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.context.AnimationContext;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated.AnimatedGeoModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.attachment.AttachmentType;

public class GeckoMaidEntity<T extends Mob> {
    public static final AttachmentType<GeckoMaidEntity<?>> TYPE = new AttachmentType<>();
    private final T entity;
    private MaidModelInfo info;
    private AnimatedGeoModel currentModel;

    public GeckoMaidEntity(T entity, T maid) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    public void setMaidInfo(MaidModelInfo info) {
        this.info = info;
    }

    public ResourceLocation getModelLocation() {
        return info == null ? null : info.getModelId();
    }

    /** Loads the info's GeckoLib model; false when there is none. */
    public boolean updateModel() {
        currentModel = info == null ? null : info.getGeoModel();
        return currentModel != null;
    }

    public AnimatedGeoModel getCurrentModel() {
        return currentModel;
    }

    public boolean setCustomAnimations(AnimationContext context, AnimationEvent event) {
        return false;
    }
}
