// Stand-in for NeoForge's loader class net.neoforged.fml.config.ModConfig (the loader is not available here): only the members this project calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
