// Stand-in for NeoForge (FML): a config spec the host loads.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Host side: loads the values, as reading the config file would. */
    void load();

    boolean isLoaded();
}
