// Stand-in for NeoForge's loader interface net.neoforged.neoforgespi.language.IModInfo (the loader is not available here): only the members this project calls.
package net.neoforged.neoforgespi.language;

import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();

    String getDescription();

    List<? extends ModVersion> getDependencies();

    IModFileInfo getOwningFile();

    /** A declared dependency. */
    interface ModVersion {
        String getModId();
    }
}
