/*
 * Finds a player's contract wisp among the entities of the client's level.
 */
package dev.callelin.client;

import dev.callelin.entity.ContractWispEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Client-side lookup of contract wisps. */
public final class ContractWispClient {
    private ContractWispClient() {
    }

    /** The player's wisp in the client's level, or null when there is none. */
    public static ContractWispEntity findFor(Player player) {
        var level = Minecraft.getInstance().level;
        if (player == null || level == null) {
            return null;
        }
        for (Entity entity : level.entitiesForRendering()) {
            if (entity instanceof ContractWispEntity wisp && !wisp.isRemoved()
                    && wisp.getOwnerUuid().filter(player.getUUID()::equals).isPresent()) {
                return wisp;
            }
        }
        return null;
    }
}
