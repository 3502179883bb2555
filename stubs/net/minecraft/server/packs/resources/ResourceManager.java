// Stand-in for Minecraft: the resources of the loaded packs, lowest pack first.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    List<Resource> getResourceStack(ResourceLocation id);

    /** Reads the top pack's copy. */
    default BufferedReader openAsReader(ResourceLocation id) throws IOException {
        List<Resource> stack = getResourceStack(id);
        if (stack.isEmpty()) {
            throw new FileNotFoundException(id.toString());
        }
        return new BufferedReader(new InputStreamReader(stack.get(stack.size() - 1).open(), StandardCharsets.UTF_8));
    }
}
