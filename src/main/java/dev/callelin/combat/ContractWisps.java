/*
 * Gives each player wearing the ancient contract one contract wisp, on the game bus after the
 * player's server tick. The wisp follows the player through a FerinWispAnchor and gives light at
 * FerinWispMotion.lightLevel, brighter when the Ferin warrior is worn too. Taking the contract off
 * removes the wisp.
 */
package dev.callelin.combat;

import dev.callelin.content.ModEntities;
import dev.callelin.entity.ContractWispEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Keeps one contract wisp with each contract wearer. */
public final class ContractWisps {
    private final Map<UUID, ContractWispEntity> wisps = new HashMap<>();
    private final Map<UUID, FerinWispAnchor> anchors = new HashMap<>();

    @SubscribeEvent
    public void afterPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        FerinEquipment.State state = FerinEquipment.read(player);
        ContractWispEntity wisp = wisps.get(player.getUUID());
        if (!state.contract()) {
            if (wisp != null) {
                wisp.discard();
                wisps.remove(player.getUUID());
                anchors.remove(player.getUUID());
            }
            return;
        }
        FerinWispAnchor anchor = anchors.computeIfAbsent(player.getUUID(), id -> new FerinWispAnchor());
        Vec3 position = anchor.update(player);
        if (position == null) {
            return;
        }
        if (wisp == null || wisp.isRemoved() || wisp.level() != player.level()) {
            if (wisp != null) {
                wisp.discard();
            }
            wisp = ModEntities.CONTRACT_WISP.get().create(player.level());
            wisp.setOwnerUuid(player.getUUID());
            wisp.follow(position);
            player.level().addFreshEntity(wisp);
            wisps.put(player.getUUID(), wisp);
        }
        wisp.setLightLevel(FerinWispMotion.lightLevel(state.ferinWarrior() ? 1 : 0));
        wisp.follow(position);
    }
}
