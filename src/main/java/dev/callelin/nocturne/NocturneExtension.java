/*
 * Attaches the Knight Nocturne charm to maids as a bauble and keeps its owner's ledger record in
 * step with the maid wearing it. Every hook first resolves the live record through binding, which
 * turns away stacks whose id, epoch or owner no longer match the ledger. onPutOn and onTick claim
 * the record for one maid, deliver pending favor and, once per configured interval, store an
 * attack and appearance snapshot under "current", keeping the last distinct one as "previous".
 * onDeath flags the claim dead, onTakeOff clears it, and each change is flagged on the shared
 * NocturneLedger with setDirty.
 */
package dev.callelin.nocturne;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.mojang.logging.LogUtils;

import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

@LittleMaidExtension
public final class NocturneExtension implements ILittleMaid, IMaidBauble {
    @Override
    public void bindMaidBauble(BaubleManager manager) {
        // Registers this instance as the bauble handler for the charm item, so the hooks below are
        // called for stacks of that item.
        manager.bind(ModItems.KNIGHT_NOCTURNE.get(), this);
    }

    // Returns the owner's ledger record only when the stack carries that record's id, epoch and owner.
    private CompoundTag binding(EntityMaid maid, ItemStack stack) {
        // Ledger state lives on the server, so the client side and maids without an owner get no
        // record.
        if (maid.level().isClientSide || maid.getOwnerUUID() == null) {
            return null;
        }
        var custom = stack.get(DataComponents.CUSTOM_DATA);
        if (custom == null || !custom.contains(NocturneItem.KEY)) {
            return null;
        }
        // An owner with no record yields an empty compound, which fails the checks below;
        // otherwise this is the stored compound itself, so callers' edits change the ledger and
        // must be followed by setDirty.
        var record = NocturneLedger.get(maid.getServer()).record(maid.getOwnerUUID());
        if (!record.hasUUID("id") || !record.hasUUID("epoch") || !record.hasUUID("owner")
                || !maid.getOwnerUUID().equals(record.getUUID("owner"))) {
            return null;
        }

        // matchedBy treats the matcher as a subset of the stack's custom data, so the stack's
        // charm compound must hold equal id, epoch and owner values while its other keys are
        // ignored; a stack with an older epoch fails once the owner rebinds.
        var matcher = new CompoundTag();
        var current = new CompoundTag();
        current.put("id", record.get("id"));
        current.put("epoch", record.get("epoch"));
        current.put("owner", record.get("owner"));
        matcher.put(NocturneItem.KEY, current);
        return custom.matchedBy(matcher) ? record : null;
    }

    @Override
    public void onPutOn(EntityMaid maid, ItemStack stack) {
        // A missing "next" reads as 0, so equipping also takes the first snapshot at once.
        onTick(maid, stack);
    }

    @Override
    public void onTick(EntityMaid maid, ItemStack stack) {
        var record = binding(maid, stack);
        // A record claimed by a different maid blocks this one even after that maid dies, because
        // onTakeOff leaves dead claims in place.
        if (!maid.isAlive() || record == null || (record.hasUUID("maid") && !maid.getUUID().equals(record.getUUID("maid")))) {
            return;
        }

        var ledger = NocturneLedger.get(maid.getServer());
        // Claims an unclaimed record, or clears the dead flag on this maid's own claim.
        if (!record.hasUUID("maid") || record.getBoolean("dead")) {
            record.putUUID("maid", maid.getUUID());
            record.remove("dead");
            ledger.setDirty();
        }

        int pending = record.getInt("favor");
        if (pending > 0) {
            // Long arithmetic caps the sum at Integer.MAX_VALUE: favorability 2147483000 plus
            // pending 1000 gives 2147484000, stored as 2147483647.
            maid.setFavorability((int) Math.min(Integer.MAX_VALUE, (long) maid.getFavorability() + pending));
            record.remove("favor");
            ledger.setDirty();
        }

        var now = maid.level().getGameTime();
        // A paused record stays paused until onTakeOff clears its maid state or the record is
        // replaced.
        if (record.getBoolean("paused") || now < record.getLong("next")) {
            return;
        }
        record.putLong("next", now + CalleLinConfig.NOCTURNE_INTERVAL.get());

        try {
            var attack = maid.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attack == null) {
                throw new IllegalStateException("missing maid attack attribute");
            }

            var current = new CompoundTag();
            double base = attack.getBaseValue();
            double add = 0.0;
            double multipliedBase = 0.0;
            double multiplied = 1.0;
            // Modifiers are kept per operation rather than as a final value: +2 add, +0.5 base
            // multiple, and +0.1 and +0.2 total multiples give add 2, mul 0.5 and prod 1.1 × 1.2 =
            // 1.32.
            for (var modifier : attack.getModifiers()) {
                double amount = modifier.amount();
                switch (modifier.operation()) {
                    case ADD_VALUE -> add += amount;
                    case ADD_MULTIPLIED_BASE -> multipliedBase += amount;
                    case ADD_MULTIPLIED_TOTAL -> multiplied *= 1.0 + amount;
                }
            }
            // A NaN or infinite part, or a sum that overflows, makes the total non-finite and
            // pauses the record through the catch below.
            if (!Double.isFinite(base + add + multipliedBase + multiplied)) {
                throw new IllegalStateException("invalid maid attributes");
            }
            current.putDouble("base", base);
            current.putDouble("add", add);
            current.putDouble("mul", multipliedBase);
            current.putDouble("prod", multiplied);
            current.putInt("favorability", maid.getFavorability());
            putText(current, "backpack", maid.getMaidBackpackType().getId().toString());
            putText(current, "backpackItem", BuiltInRegistries.ITEM.getKey(maid.getBackpackShowItem().getItem()).toString());
            var backDisplay = EchoItemAppearance.capture(maid.getBackpackShowItem());
            if (!backDisplay.isEmpty()) {
                current.put("displayStack", backDisplay);
            }
            var headDisplay = EchoItemAppearance.capture(maid.getItemBySlot(EquipmentSlot.HEAD));
            if (!headDisplay.isEmpty()) {
                current.put("headStack", headDisplay);
            }
            current.putBoolean("showBackpack", maid.getConfigManager().isShowBackpack());
            current.putBoolean("showBackItem", maid.getConfigManager().isShowBackItem());
            current.putBoolean("leftHanded", maid.isLeftHanded());
            putText(current, "backpackFluid", maid.getBackpackFluid());
            if (maid.isYsmModel()) {
                var vars = new CompoundTag();
                if (maid.roamingVars != null) {
                    // At most 64 entries are inspected, so a larger map, or any entry
                    // validVariable rejects, leaves vars smaller than roamingVars.
                    int inspected = 0;
                    for (var entry : maid.roamingVars.object2FloatEntrySet()) {
                        if (inspected++ == EchoAppearance.MAX_VARIABLES) {
                            break;
                        }
                        if (EchoAppearance.validVariable(entry.getKey(), entry.getFloatValue())) {
                            vars.putFloat(entry.getKey(), entry.getFloatValue());
                        }
                    }
                }
                if (!vars.isEmpty()) {
                    current.put("variables", vars);
                }
                putText(current, "ysmModel", maid.getYsmModelId());
                putText(current, "ysmTexture", maid.getYsmModelTexture());
                // The skin echo is derived only when the texture was kept and no variable was dropped.
                if (maid.getYsmModelTexture() != null && maid.getYsmModelTexture().length() <= 256
                        && (maid.roamingVars == null || vars.size() == maid.roamingVars.size())) {
                    // The stored snapshot is passed so WineFoxSkins can reuse its geckoEcho when
                    // nothing relevant changed.
                    WineFoxSkins.capture(current, record.getCompound("current"));
                }
            }
            var model = maid.getModelId();
            if (model != null && model.length() <= 256) {
                current.putString("model", model);
            }

            // Only a changed snapshot rotates "current" into "previous", so "previous" is the last
            // distinct snapshot, not the one from the last interval.
            if (!current.equals(record.getCompound("current"))) {
                if (record.contains("current")) {
                    record.put("previous", record.getCompound("current"));
                }
                record.put("current", current);
                ledger.setDirty();
            }
        } catch (RuntimeException exception) {
            record.putBoolean("paused", true);
            ledger.setDirty();
            LogUtils.getLogger().warn("Knight Nocturne snapshot paused for {}", maid.getUUID(), exception);
        }
    }

    /**
     * Null strings and strings over 256 characters leave the key absent rather than being
     * truncated.
     */
    private static void putText(CompoundTag snapshot, String key, String value) {
        if (value != null && value.length() <= 256) {
            snapshot.putString(key, value);
        }
    }

    @Override
    public void onTakeOff(EntityMaid maid, ItemStack stack) {
        var record = binding(maid, stack);
        // Only the maid holding a live claim releases it; a dead claim is kept so other maids stay
        // blocked.
        if (record != null && !record.getBoolean("dead") && record.hasUUID("maid") && maid.getUUID().equals(record.getUUID("maid"))) {
            NocturneLedger.get(maid.getServer()).setDirty();
            // Id, epoch and owner stay; only the per-maid state is cleared.
            for (var key : new String[]{"maid", "current", "previous", "next", "paused", "dead", "kills", "favor"}) {
                record.remove(key);
            }
        }
    }

    @Override
    public boolean onDeath(EntityMaid maid, ItemStack stack, DamageSource source) {
        var record = binding(maid, stack);
        if (record != null && record.hasUUID("maid") && maid.getUUID().equals(record.getUUID("maid"))) {
            record.putBoolean("dead", true);
            NocturneLedger.get(maid.getServer()).setDirty();
        }
        return false;
    }
}
