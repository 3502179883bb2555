// Stand-in for Curios: the API's entry point, handing out each living entity's curio inventory. The slots
// an entity has come from the data files data/<namespace>/curios/entities/*.json in the class path's
// folders, each slot's size from data/<namespace>/curios/slots/<slot>.json (the largest; 1 if unsaid; no file, no slot)
// and the items it takes from the item tag data/curios/tags/item/<slot>.json.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static Optional<Inventory> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, key -> new Inventory(key instanceof Player
                ? ResourceLocation.withDefaultNamespace("player")
                : BuiltInRegistries.ENTITY_TYPE.getKey(key.getType()))));
    }

    /** Host side: the data files data/<namespace>/curios/<kind>/*.json, by file name without .json. */
    private static Map<String, List<JsonObject>> dataFiles(String kind) {
        Map<String, List<JsonObject>> files = new LinkedHashMap<>();
        try {
            for (URL root : Collections.list(CuriosApi.class.getClassLoader().getResources("data"))) {
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> paths = Files.walk(Path.of(root.toURI()), 4)) {
                    for (Path path : paths.filter(p -> p.toString().endsWith(".json")
                            && p.getParent().getFileName().toString().equals(kind)
                            && p.getParent().getParent().getFileName().toString().equals("curios")).toList()) {
                        try (Reader reader = Files.newBufferedReader(path)) {
                            files.computeIfAbsent(path.getFileName().toString().replace(".json", ""), k -> new ArrayList<>())
                                    .add(JsonParser.parseReader(reader).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    /** The curios an entity wears, by slot. */
    public static final class Inventory {
        private final ResourceLocation entityType;
        private final Map<String, List<ItemStack>> equipped = new LinkedHashMap<>();

        private Inventory(ResourceLocation entityType) {
            this.entityType = entityType;
        }

        public boolean isEquipped(Item item) {
            return isEquipped(stack -> stack.is(item));
        }

        public boolean isEquipped(java.util.function.Predicate<ItemStack> filter) {
            return equipped.values().stream().flatMap(List::stream).anyMatch(filter);
        }

        /**
         * Host side: puts a curio on, as the player would, in the first slot the entity has that takes
         * the item and has room; false when none does.
         */
        public boolean equip(ItemStack stack) {
            ResourceLocation item = BuiltInRegistries.ITEM.getKey(stack.getItem());
            Map<String, List<JsonObject>> slots = dataFiles("slots");
            for (List<JsonObject> assignments : dataFiles("entities").values()) {
                for (JsonObject assignment : assignments) {
                    boolean assigned = false;
                    for (JsonElement entity : assignment.getAsJsonArray("entities")) {
                        assigned |= ResourceLocation.parse(entity.getAsString()).equals(entityType);
                    }
                    if (!assigned) continue;
                    for (JsonElement slot : assignment.getAsJsonArray("slots")) {
                        String id = slot.getAsString();
                        int size = slots.getOrDefault(id, List.of()).stream().mapToInt(file -> file.has("size") ? file.get("size").getAsInt() : 1).max().orElse(0);
                        List<ItemStack> worn = equipped.computeIfAbsent(id, k -> new ArrayList<>());
                        if (worn.size() < size && TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", id)).contains(item)) {
                            return worn.add(stack);
                        }
                    }
                }
            }
            return false;
        }

        /** Host side: takes a curio off. */
        public void unequip(Item item) {
            equipped.values().forEach(worn -> worn.removeIf(stack -> stack.is(item)));
        }
    }
}
