// Stand-in for Minecraft: the resources of the loaded packs, lowest pack first.
package net.minecraft.server.packs.resources;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    List<Resource> getResourceStack(ResourceLocation id);
}
