// Stand-in for Curios: the API's entry point, handing out each living entity's curio inventory.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static Optional<Inventory> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, key -> new Inventory()));
    }

    /** The curios an entity wears. */
    public static final class Inventory {
        private final List<ItemStack> equipped = new ArrayList<>();

        public boolean isEquipped(Item item) {
            return equipped.stream().anyMatch(stack -> stack.is(item));
        }

        public boolean isEquipped(java.util.function.Predicate<ItemStack> filter) {
            return equipped.stream().anyMatch(filter);
        }

        /** Host side: puts a curio on, as the player would in the curio slots. */
        public void equip(ItemStack stack) {
            equipped.add(stack);
        }

        /** Host side: takes a curio off. */
        public void unequip(Item item) {
            equipped.removeIf(stack -> stack.is(item));
        }
    }
}
