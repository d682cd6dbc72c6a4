// Stand-in for NeoForge's loader class net.neoforged.fml.loading.FMLLoader (the loader is not available here): only the members this project calls.
package net.neoforged.fml.loading;

public class FMLLoader {
    /** Set by the host. */
    public static boolean production = false;

    public static boolean isProduction() {
        return production;
    }
}
