// Stand-in for Minecraft: one pack's copy of a resource.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String packId;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(String packId, IoSupplier<InputStream> streamSupplier) {
        this.packId = packId;
        this.streamSupplier = streamSupplier;
    }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }

    public String sourcePackId() {
        return packId;
    }
}
