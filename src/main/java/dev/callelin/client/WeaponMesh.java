/*
 * Reads a weapon mesh from the packs that provide it and returns the first copy that passes its
 * checks, as an immutable list of quads with unit normals, or an empty list. read caps input at
 * 512 KiB and 2048 quads and requires four vertices of exactly five finite numbers each. It turns
 * structural errors into IOException so that load can log them and fall back.
 */
package dev.callelin.client;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mojang.logging.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Vector3f;

/** Small quad mesh read from a JSON resource, with size and value checks. */
public final class WeaponMesh {
    static final int MAX_BYTES = 512 * 1024, MAX_FACES = 2048;
    /**
     * Each vertex row is x, y, z, u, v; normal has unit length and is derived from the first three
     * corners.
     */
    public record Face(float[][] vertices, Vector3f normal) { }
    private WeaponMesh() { }

    public static List<Face> load(ResourceManager resources, ResourceLocation id) {
        final List<Resource> versions;
        try {
            // The loop below walks from the last entry, which it treats as the top-most pack.
            versions = resources.getResourceStack(id);
        } catch (RuntimeException malformedCollection) {
            LogUtils.getLogger().warn("Could not locate weapon mesh {}", id, malformedCollection);
            return List.of();
        }
        // Try the top-most pack first and fall back to lower ones when a version is invalid.
        for (int i = versions.size() - 1; i >= 0; i--) {
            Resource resource = versions.get(i);
            try (InputStream stream = resource.open()) {
                return read(stream);
            } catch (IOException | RuntimeException invalid) {
                LogUtils.getLogger().warn("Skipping invalid weapon mesh {} from {}", id,
                        resource.sourcePackId(), invalid);
            }
        }
        // The missing warning is logged only when no pack has the file; invalid copies were
        // already logged one by one.
        if (versions.isEmpty()) LogUtils.getLogger().warn("Missing weapon mesh {}", id);
        return List.of();
    }

    static List<Face> read(InputStream stream) throws IOException {
        // Reads one byte past the limit, so a file of exactly 512 KiB passes and a larger one is
        // caught without reading the rest.
        byte[] data = stream.readNBytes(MAX_BYTES + 1);
        if (data.length > MAX_BYTES) throw new IOException("Weapon mesh exceeds 512 KiB");
        // Expected layout: an array of quads, each an array of four [x, y, z, u, v] vertices.
        try (JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(data),
                StandardCharsets.UTF_8))) {
            List<Face> result = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                // Checked before each quad, so quad 2048 is accepted and quad 2049 throws.
                if (result.size() >= MAX_FACES) throw new IOException("Weapon mesh exceeds 2048 quads");
                reader.beginArray();
                float[][] quad = new float[4][5];
                for (float[] vertex : quad) {
                    reader.beginArray();
                    for (int i = 0; i < vertex.length; i++) {
                        // nextDouble alone would also accept a quoted number, so string tokens are
                        // rejected here first.
                        if (reader.peek() != JsonToken.NUMBER) throw new IOException("Expected numeric XYZ and UV");
                        float value = (float) reader.nextDouble();
                        // A value such as 1e39 is a valid double but overflows to infinity when
                        // cast to float.
                        if (!Float.isFinite(value)) throw new IOException("Non-finite weapon vertex");
                        vertex[i] = value;
                    }
                    // Fails on a vertex with more than five values.
                    reader.endArray();
                }
                reader.endArray();
                Vector3f first = new Vector3f(quad[0]);
                // Crosses the edges from corner 0 to corners 1 and 2; repeated or collinear
                // corners give a zero vector and are rejected.
                Vector3f normal = new Vector3f(quad[1]).sub(first)
                        .cross(new Vector3f(quad[2]).sub(first));
                float lengthSquared = normal.lengthSquared();
                if (!Float.isFinite(lengthSquared) || lengthSquared <= 0F) {
                    throw new IOException("Invalid weapon face normal");
                }
                result.add(new Face(quad, normal.normalize()));
            }
            reader.endArray();
            // Any content after the outer array fails the load.
            if (reader.peek() != JsonToken.END_DOCUMENT) throw new IOException("Trailing weapon mesh data");
            return List.copyOf(result);
        } catch (IllegalStateException | NumberFormatException malformed) {
            throw new IOException("Invalid weapon mesh structure", malformed);
        }
    }
}
