/*
 * Reports the socket to Tetra's stat GUI as a 0-or-1 value and adds tooltip lines. register sets
 * up the stat getter under its id and the tooltip listener, and each call adds another listener.
 */
package dev.callelin.client;

import dev.callelin.compat.TetraGuardianSocket;
import dev.callelin.content.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import se.mickelus.tetra.gui.stats.data.StatRegistry;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;

/** Tetra stat getter and tooltip lines for the blighted guardian socket. */
public final class TetraGuardianStats extends StatGetterEffectLevel {
    private TetraGuardianStats() {
        super(TetraGuardianSocket.EFFECT);
    }

    public static void register() {
        StatRegistry.registerStatGetter(
                "purified_undead:blighted_guardian", json -> new TetraGuardianStats());
        NeoForge.EVENT_BUS.addListener(TetraGuardianStats::tooltip);
    }

    private static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // PURE_TOUCH only gets the socket hint and returns early, so it never shows the effect
        // line.
        if (stack.is(ModItems.PURE_TOUCH.get())) {
            event.getToolTip().add(Component.translatable("purified_undead.tetra.pure_touch_socket")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        if (TetraGuardianSocket.active(stack)) {
            event.getToolTip().add(Component.translatable("purified_undead.effect.blighted_guardian.name")
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    /**
     * Unlike the slot overloads, this one ignores the inherited effect level.
     */
    public double getValue(Player player, ItemStack itemStack) {
        // Boolean socket value: 1 when the socket is active, otherwise 0.
        return TetraGuardianSocket.active(itemStack) ? 1D : 0D;
    }

    @Override
    public double getValue(Player player, ItemStack itemStack, String slot) {
        // Yields 1 only when the socket is active and the inherited effect level for the slot is
        // positive.
        return TetraGuardianSocket.active(itemStack) && super.getValue(player, itemStack, slot) > 0D
                ? 1D : 0D;
    }

    @Override
    public double getValue(Player player, ItemStack itemStack, String slot, String improvement) {
        return TetraGuardianSocket.active(itemStack) && super.getValue(player, itemStack, slot, improvement) > 0D
                ? 1D : 0D;
    }
}
