// Stand-in for Minecraft: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }
}
