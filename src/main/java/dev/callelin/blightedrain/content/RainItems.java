/*
 * The blighted rain's items and entities: the rain shield (raised, it keeps the rain off and wears
 * instead, see RainEquipment; ClientModEvents gives it the "blocking" model) and the cliff youth
 * projectile, drawn by CliffYouthRenderer.
 */
package dev.callelin.blightedrain.content;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class RainItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, PurifiedUndead.MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, PurifiedUndead.MOD_ID);

    public static final DeferredHolder<Item, ShieldItem> SHIELD = ITEMS.register("blighted_rain_shield",
            () -> new ShieldItem(new Item.Properties().durability(336)));
    public static final DeferredHolder<EntityType<?>, EntityType<YouthProjectile>> YOUTH_PROJECTILE = ENTITY_TYPES.register("cliff_youth",
            () -> EntityType.Builder.<YouthProjectile>of(YouthProjectile::new, MobCategory.MISC).build("cliff_youth"));

    private RainItems() {
    }

    /** The cliff youth projectile. */
    public static class YouthProjectile extends Projectile {
        public YouthProjectile(EntityType<? extends YouthProjectile> type, Level level) {
            super(type, level);
        }

        @Override
        protected void defineSynchedData(SynchedEntityData.Builder builder) {
        }
    }
}
