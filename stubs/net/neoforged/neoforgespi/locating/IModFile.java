// Stand-in for NeoForge's loader interface net.neoforged.neoforgespi.locating.IModFile (the loader is not available here): only the members this project calls.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path getFilePath();

    Path findResource(String... path);
}
