// Stand-in for NeoForge's loader interface net.neoforged.neoforgespi.language.IModFileInfo (the loader is not available here): only the members this project calls.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
