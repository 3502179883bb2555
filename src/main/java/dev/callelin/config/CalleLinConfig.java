/*
 * The mod's settings: the common acquisition switches and Nocturne rules, and the client's echo
 * display options.
 */
package dev.callelin.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Both specs are built from their builders in static field order, so every COMMON value (VALUES
 * and the two Nocturne entries) must be declared before COMMON_SPEC and every CLIENT value before
 * CLIENT_SPEC; a value defined after build() would not belong to the built spec.
 */
public final class CalleLinConfig {
    private static final ModConfigSpec.Builder COMMON = new ModConfigSpec.Builder();
    private static final ModConfigSpec.Builder CLIENT = new ModConfigSpec.Builder();

    /**
     * Built first, so the four acquisition switches sit in their own "acquisition" section; the
     * constructor pops that section again, which leaves the Nocturne keys below at the top level
     * of the common file.
     */
    public static final Values VALUES = new Values(COMMON);
    public static final ModConfigSpec.BooleanValue NOCTURNE_MAID_DAMAGE = COMMON
            .comment("Name the charm's maid as the attacker of the slash's damage.")
            .define("nocturneMaidDamage", true);
    /**
     * The lower bound of 1 keeps the interval from being zero ticks; the upper bound is unlimited.
     */
    public static final ModConfigSpec.IntValue NOCTURNE_INTERVAL = COMMON
            .comment("Ticks between two snapshots of the maid wearing the charm.")
            .defineInRange("nocturneInterval", 100, 1, Integer.MAX_VALUE);
    public static final ModConfigSpec COMMON_SPEC = COMMON.build();

    /**
     * The client keys have no comment and no section, so they sit at the top level of the client
     * file.
     */
    public static final ModConfigSpec.BooleanValue SHOW_ECHO = CLIENT.define("showEcho", true);
    public static final ModConfigSpec.BooleanValue ECHO_SPECIAL_ANIMATIONS = CLIENT.define("echoSpecialAnimations", true);
    /**
     * Defaults to 1.0 and stays within 0.1 to 4.0.
     */
    public static final ModConfigSpec.DoubleValue ECHO_SCALE = CLIENT.defineInRange("echoScale", 1.0D, 0.1D, 4.0D);
    public static final ModConfigSpec CLIENT_SPEC = CLIENT.build();

    private CalleLinConfig() {
    }

    /**
     * Reads a common switch, falling back to its default while the config is not loaded yet.
     */
    public static boolean get(ModConfigSpec.BooleanValue value) {
        // Only COMMON_SPEC is checked, so this suits values built on COMMON; before that spec
        // loads, callers get the declared default instead of a stored value.
        return COMMON_SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    /**
     * Groups the acquisition switches; its only instance is VALUES, built on the common builder.
     */
    public static final class Values {
        public final ModConfigSpec.BooleanValue grothAcquisitionEnabled;
        public final ModConfigSpec.BooleanValue juliusAcquisitionEnabled;
        public final ModConfigSpec.BooleanValue eleineAcquisitionEnabled;
        public final ModConfigSpec.BooleanValue guardianAcquisitionEnabled;

        private Values(ModConfigSpec.Builder builder) {
            // push and pop must pair, or later definitions on this builder would land inside the
            // acquisition section.
            builder.push("acquisition");
            grothAcquisitionEnabled = builder.define("grothAcquisitionEnabled", true);
            juliusAcquisitionEnabled = builder.define("juliusAcquisitionEnabled", true);
            eleineAcquisitionEnabled = builder.define("eleineAcquisitionEnabled", true);
            guardianAcquisitionEnabled = builder.define("guardianAcquisitionEnabled", true);
            builder.pop();
        }
    }
}
