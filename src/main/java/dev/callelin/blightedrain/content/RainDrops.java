/*
 * What the blighted rain adds to drops: a mob that is not itself blighted, killed by a player out
 * in the blighted rain, drops one blight fragment.
 */
package dev.callelin.blightedrain.content;

import dev.callelin.blightedrain.RainController;
import dev.callelin.blightedrain.mob.BlightedVariant;
import dev.callelin.content.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class RainDrops {
    private RainDrops() {
    }

    public static void add(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Mob && !(entity instanceof BlightedVariant) && event.getSource().getEntity() instanceof Player
                && entity.level() instanceof ServerLevel level && RainController.rainsOn(level, entity)) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(),
                    new ItemStack(ModItems.BLIGHT_FRAGMENT.get())));
        }
    }
}
