/*
 * Maps a wine fox model and texture named by ysm ids to a geckolib model id. MODELS is built once
 * from a table of folders, each mapping texture names to model ids, and capture consults it
 * whenever NocturneExtension snapshots a ysm maid, writing the answer into the snapshot as
 * geckoEcho.
 */
package dev.callelin.nocturne;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

final class WineFoxSkins {
    /**
     * Outer key is the part of the ysm model id after "wine_fox/", inner key the texture name,
     * with "" standing for a snapshot without a texture.
     */
    private static final Map<String, Map<String, String>> MODELS = build();

    private WineFoxSkins() {
    }

    private static Map<String, Map<String, String>> build() {
        var models = new HashMap<String, Map<String, String>>();
        // Written out by hand because its second texture maps to a named model rather than a
        // hashed one.
        models.put("01_taisho_maid", Map.of("", "geckolib:winefox", "skin", "geckolib:winefox", "skin_white", "geckolib:winefox_blue"));
        add(models, "02_new_year", "winefox_new_year", "skin");
        add(models, "03_astronaut", "winefox_astronaut", "skin");
        add(models, "04_kongfu", "winefox_kongfu", "default", "black", "yellow", "red", "default_red", "red_more");
        add(models, "05_magical", "winefox_magical", "magic", "winefox", "ice", "flower", "blood", "water");
        add(models, "06_hanfu", "winefox_hanfu", "default");
        add(models, "07_jk", "winefox_jk", "skin");
        add(models, "08_sta", "sta", "texture");
        add(models, "09_hailuo", "hailuo_new_year", "texture");
        add(models, "10_zhiban", "zhiban_new_year", "default");
        add(models, "11_salesperson", "winefox_salesperson", "default", "blue");
        add(models, "12_little", "winefox_little", "skin");
        add(models, "13_matured", "winefox_matured", "default");
        add(models, "14_momo", "winefox_momo", "skin_pink", "skin_green");
        add(models, "15_kluonoa", "kluonoa", "texture");
        add(models, "16_tactics", "winefox_tactics", "tactics");
        add(models, "17_mini", "winefox_mini", "texture");
        add(models, "18_wedding", "winefox_wedding", "skin");
        add(models, "19_nine_tailed", "winefox_nine_tailed", "skin", "skin_white");
        add(models, "20_survivor", "winefox_survivor", "mitao");
        add(models, "21_saint", "winefox_saint", "skin", "skinBlack");
        add(models, "22_elf", "winefox_elf", "skin");
        return Map.copyOf(models);
    }

    /**
     * textures needs at least one name: "" and the first map to the base model, the i-th
     * extra to base plus a hash. add(models, "14_momo", "winefox_momo", "skin_pink", "skin_green")
     * maps skin_green to geckolib:winefox_momo_ followed by the hex MD5 of
     * textures/entity/winefox_momo_1.png.
     */
    private static void add(Map<String, Map<String, String>> models, String folder, String model,
                            String... textures) {
        var colors = new HashMap<String, String>();
        String base = "geckolib:" + model;
        colors.put("", base);
        colors.put(textures[0], base);
        for (int i = 1; i < textures.length; i++) {
            String path = "textures/entity/" + model + "_" + i + ".png";
            // Extra textures are identified by the MD5 of their resource path.
            colors.put(textures[i], base + "_" + textureHash(path));
        }
        models.put(folder, Map.copyOf(colors));
    }

    private static String textureHash(String path) {
        try {
            // Every Java platform must support MD5, so the exception path is not expected to run.
            var digest = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(digest.digest(path.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("TLM extra texture ID requires MD5", exception);
        }
    }

    /// Stores under "geckoEcho" the geckolib model matching a wine fox YSM model and texture,
    /// or an empty string when there is none.
    static void capture(CompoundTag current, CompoundTag previous) {
        // Other families leave geckoEcho absent rather than empty.
        String family = current.getString("ysmModel");
        if (!family.startsWith("wine_fox/")) {
            return;
        }
        // Reuse the previous result while model, texture and variables are unchanged.
        if (previous.contains("geckoEcho") && family.equals(previous.getString("ysmModel"))
                && current.getString("ysmTexture").equals(previous.getString("ysmTexture"))
                && current.getCompound("variables").equals(previous.getCompound("variables"))) {
            current.putString("geckoEcho", previous.getString("geckoEcho"));
            return;
        }
        // Written first so every early return below still leaves geckoEcho set.
        current.putString("geckoEcho", "");

        Map<String, String> colors = MODELS.get(family.substring("wine_fox/".length()));
        if (colors == null) {
            return;
        }
        // Any non-zero variable leaves the echo empty.
        var variables = current.getCompound("variables");
        for (String key : variables.getAllKeys()) {
            if (variables.getFloat(key) != 0.0f) {
                return;
            }
        }
        String texture = current.getString("ysmTexture");
        // One "textures/" prefix and one ".png" suffix are stripped: textures/skin_white.png
        // becomes skin_white, which under 01_taisho_maid gives geckolib:winefox_blue.
        if (texture.startsWith("textures/")) {
            texture = texture.substring(9);
        }
        if (texture.endsWith(".png")) {
            texture = texture.substring(0, texture.length() - 4);
        }
        // A texture missing from the folder's table keeps the empty echo.
        String model = colors.get(texture);
        if (model != null) {
            current.putString("geckoEcho", model);
        }
    }
}
