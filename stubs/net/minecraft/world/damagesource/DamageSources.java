// Stand-in for Minecraft: a level's damage sources by type.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.withDefaultNamespace("player_attack"));
    private static final ResourceKey<DamageType> GENERIC = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.withDefaultNamespace("generic"));

    public DamageSource source(ResourceKey<DamageType> type) {
        return source(type, null);
    }

    public DamageSource source(ResourceKey<DamageType> type, Entity attacker) {
        // Builds a new holder on each call, with the full key as the message id, unlike
        // Minecraft's registered damage types.
        return new DamageSource(new Holder.Reference<>(type, new DamageType(type.location().toString())), attacker, attacker);
    }

    public DamageSource playerAttack(Player player) {
        return source(PLAYER_ATTACK, player);
    }

    public DamageSource generic() {
        return source(GENERIC);
    }
}
