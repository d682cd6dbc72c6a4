// Stand-in for NeoForge's loader enum net.neoforged.fml.loading.FMLPaths (the loader is not available here): only the members this project calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    /** Set by the host. */
    public Path path = Path.of(".");

    public Path get() {
        return path;
    }
}
