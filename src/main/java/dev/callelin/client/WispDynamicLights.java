/*
 * Lights the places of contract wisps on the client. Once installed, every client tick collects the
 * wisps of the client's level with the light level each gives (WispMotion.lightLevel, synced on the
 * wisp); lightAt then answers the light a point gets from them, a wisp's level less one per block.
 */
package dev.callelin.client;

import dev.callelin.entity.ContractWispEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The light contract wisps give around them. */
public final class WispDynamicLights {
    private record Source(Vec3 position, int light) {
    }

    private static volatile List<Source> sources = List.of();
    private static boolean installed;

    private WispDynamicLights() {
    }

    /** Called once from client setup; a second call does nothing. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> refresh());
    }

    private static void refresh() {
        var level = Minecraft.getInstance().level;
        List<Source> found = new ArrayList<>();
        if (level != null) {
            for (Entity entity : level.entitiesForRendering()) {
                if (entity instanceof ContractWispEntity wisp && !wisp.isRemoved() && wisp.getLightLevel() > 0) {
                    found.add(new Source(wisp.position(), wisp.getLightLevel()));
                }
            }
        }
        sources = List.copyOf(found);
    }

    /** The brightest wisp light reaching position: its level less one per block away, at least 0. */
    public static int lightAt(Vec3 position) {
        int light = 0;
        for (Source source : sources) {
            light = Math.max(light, source.light() - (int) Math.floor(source.position().distanceTo(position)));
        }
        return light;
    }
}
