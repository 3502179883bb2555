// Stand-in for Minecraft: where damage came from, with its type, the direct entity and the one that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity entity;

    public DamageSource(Entity entity) {
        this(null, entity, entity);
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity entity) {
        this.type = type;
        this.directEntity = directEntity;
        this.entity = entity;
    }

    public Holder<DamageType> typeHolder() {
        return type;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type != null && type.unwrapKey().map(key::equals).orElse(false);
    }
}
