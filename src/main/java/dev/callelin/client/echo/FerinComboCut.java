/*
 * Loads one combo's animation JSON from the resource pack into sorted keyframe tracks and samples
 * them at a given age. load never throws: a missing file or bad data logs a warning and yields an
 * empty cut whose available() is false. Rotation keys become radians with x and y negated. An
 * MRoot position track keeps only its y value, as a root height. sample interpolates each track
 * linearly, sends rotations to the callback and returns the height.
 */
package dev.callelin.client.echo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/// One decoded Ferin combo animation.
final class FerinComboCut {
    private record Key(float time, float x, float y, float z) {
    }

    private record Track(String name,
                         boolean rootHeight,
                         List<Key> keys) {
    }

    private final List<Track> tracks;

    private FerinComboCut(List<Track> tracks) {
        this.tracks = tracks;
    }

    static FerinComboCut load(ResourceManager resources,
                                     String combo) {
        ResourceLocation path = ResourceLocation.tryParse(
                "purified_undead:animations/ferin_" + combo
                        + ".animation.json");
        // The reader is closed by try-with-resources. Catching RuntimeException also covers JSON
        // errors and the IllegalArgumentException from readTrack, so one bad key leaves the whole
        // cut empty.
        try (BufferedReader reader = resources.openAsReader(path)) {
            return read(reader, combo);
        } catch (IOException | RuntimeException error) {
            LogUtils.getLogger()
                    .warn("Could not read Ferin animation {}", combo, error);
            return new FerinComboCut(List.of());
        }
    }

    static FerinComboCut read(Reader reader,
                                     String combo) {
        JsonObject bones = JsonParser.parseReader(reader).getAsJsonObject()
                .getAsJsonObject("animations")
                .getAsJsonObject("animation.ferin." + combo)
                .getAsJsonObject("bones");
        ArrayList<Track> tracks = new ArrayList<>();
        for (Map.Entry<String, JsonElement> bone : bones.entrySet()) {
            JsonObject value = bone.getValue().getAsJsonObject();
            String name = bone.getKey();
            // An MRoot with a position becomes a height track, and its rotation track is added
            // only if present; every other bone gets a rotation track.
            boolean height = name.equals("MRoot") && value.has("position");
            if (height) {
                tracks.add(readTrack(name, value.getAsJsonObject("position"),
                        true));
            }
            if (!height || value.has("rotation")) {
                tracks.add(readTrack(name, value.getAsJsonObject("rotation"),
                        false));
            }
        }
        return new FerinComboCut(List.copyOf(tracks));
    }

    private static Track readTrack(String name,
                                          JsonObject values,
                                          boolean rootHeight) {
        ArrayList<Key> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> frame : values.entrySet()) {
            // Frame keys are times in seconds stored as strings; a key that is not a number throws
            // NumberFormatException, and load turns that into an empty cut.
            float time = Float.parseFloat(frame.getKey());
            JsonArray v = frame.getValue().getAsJsonArray();
            Key key = rootHeight
                    ? new Key(time, 0, v.get(1).getAsFloat(), 0)
                    : new Key(time, -radians(v.get(0).getAsFloat()),
                        -radians(v.get(1).getAsFloat()),
                        radians(v.get(2).getAsFloat()));
            // Heights beyond ±64 are rejected; the negated comparison also rejects NaN.
            boolean poseFinite = Float.isFinite(key.x)
                    && Float.isFinite(key.y)
                    && (!rootHeight || !(Math.abs(key.y) > 64));
            boolean valid = Float.isFinite(time) && !(time < 0) && poseFinite
                    && Float.isFinite(key.z);
            if (!valid) {
                throw new IllegalArgumentException("Invalid key on " + name);
            }
            keys.add(key);
        }
        // JSON key order is not numeric order, and the binary search in sample needs keys in
        // ascending time.
        keys.sort(Comparator.comparingDouble(Key::time));
        if (keys.isEmpty()) {
            throw new IllegalArgumentException("Missing keys on " + name);
        }
        return new Track(name, rootHeight, List.copyOf(keys));
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    boolean available() {
        return !tracks.isEmpty();
    }

    /// Leads the release age by up to 0.16 ticks, easing the lead in over
    /// the first 0.35 ticks.
    static float ledAge(float releaseTicks) {
        // Example: age 0 gives 0, age 0.175 gives 0.255, and from 0.35 onward the lead stays at
        // 0.16.
        return releaseTicks + .16f * Math.min(1, releaseTicks / .35f);
    }

    /// Returns the sampled root height and emits each rotation track's pose by
    /// bone name.
    float sample(float ticks,
                        EchoAnimations.Rotations pose) {
        // Ticks become seconds at 20 ticks per second, matching the key times.
        float seconds = ticks / 20f;
        float rootHeight = 0;
        for (Track track : tracks) {
            List<Key> keys = track.keys;
            int low = 0;
            int high = keys.size() - 1;
            // Finds the first key at or after seconds, or the last key when seconds is past them all.
            while (low < high) {
                int middle = (low + high) >>> 1;
                if (keys.get(middle).time < seconds) {
                    low = middle + 1;
                } else {
                    high = middle;
                }
            }
            // Before the first key, start and end are the same key and blend is 0, so the first
            // value holds; past the last key the clamped blend of 1 holds the last value. Example:
            // keys at 0 and 0.5 with seconds 0.25 give a blend of 0.5.
            Key start = keys.get(Math.max(0, low - 1));
            Key end = keys.get(low);
            float blend = end.time > start.time
                    ? Math.max(0, Math.min(1,
                        (seconds - start.time) / (end.time - start.time)))
                    : 0;
            float yHeight = start.y + (end.y - start.y) * blend;
            if (track.rootHeight) {
                rootHeight = yHeight;
                continue;
            }
            pose.rotate(track.name,
                    start.x + (end.x - start.x) * blend,
                    yHeight,
                    start.z + (end.z - start.z) * blend);
        }
        return rootHeight;
    }
}
