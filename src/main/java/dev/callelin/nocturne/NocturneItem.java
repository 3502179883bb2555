/*
 * Defines the charm item, a single-stack item whose sneak-use binds it to or unbinds it from the
 * using player. Binding data is kept twice, in the stack's custom data under KEY and in the
 * owner's NocturneLedger record, and NocturneExtension accepts the stack only while both carry the
 * same id, epoch and owner.
 */
package dev.callelin.nocturne;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class NocturneItem extends Item {
    /**
     * Custom data key of the compound holding id, epoch and owner; NocturneExtension reads the
     * same key.
     */
    public static final String KEY = "purified_undead_knight_nocturne";

    public NocturneItem() {
        super(new Properties().rarity(Rarity.EPIC).stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.purified_undead.knight_nocturne").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Drops the owner's whole ledger record, maid state included, and reports whether one existed.
     */
    public static boolean unbind(Player owner) {
        return NocturneLedger.get(owner.getServer()).release(owner.getUUID());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }

        if (!level.isClientSide) {
            var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            var ledger = NocturneLedger.get(player.getServer());
            var owner = ledger.record(player.getUUID());
            var binding = tag.getCompound(KEY);
            // Holds when the stack names another owner whose current ledger epoch equals the
            // stack's; a stale epoch from an earlier binding does not count, so such a stack can
            // be rebound.
            boolean foreignOwner = binding.hasUUID("owner") && !player.getUUID().equals(binding.getUUID("owner"));
            boolean foreignCredential = foreignOwner && ledger.record(binding.getUUID("owner")).hasUUID("epoch")
                    && binding.hasUUID("epoch")
                    && binding.getUUID("epoch").equals(ledger.record(binding.getUUID("owner")).getUUID("epoch"));
            String result;
            // A player with a record can only unbind the exact stack it names; any other stack
            // answers "occupied", so a player holds one binding at a time.
            if (owner.hasUUID("epoch")) {
                boolean bound = owner.hasUUID("id") && binding.hasUUID("id") && binding.hasUUID("epoch")
                        && owner.getUUID("id").equals(binding.getUUID("id"))
                        && owner.getUUID("epoch").equals(binding.getUUID("epoch"));
                if (bound) {
                    unbind(player);
                    // The id stays on the stack, so a later binding keeps the charm's identity
                    // with a fresh epoch.
                    binding.remove("epoch");
                    binding.remove("owner");
                    result = "unbound";
                } else {
                    result = "occupied";
                }
            } else if (foreignCredential) {
                // A charm still bound to another player's current epoch cannot be taken over.
                result = "foreign";
            } else {
                if (!binding.hasUUID("id")) {
                    binding.putUUID("id", UUID.randomUUID());
                }
                binding.putUUID("owner", player.getUUID());
                // A new epoch on every binding makes copies carrying an older epoch fail the match
                // in NocturneExtension.
                binding.putUUID("epoch", UUID.randomUUID());
                ledger.bind(player.getUUID(), binding.getUUID("id"), binding.getUUID("epoch"));
                result = "bound";
            }

            tag.put(KEY, binding);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // The result word completes the translation key, for example
            // item.purified_undead.knight_nocturne.bound.
            player.displayClientMessage(Component.translatable("item.purified_undead.knight_nocturne." + result), true);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
