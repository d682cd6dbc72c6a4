// Stand-in for NeoForge's loader class net.neoforged.fml.loading.moddiscovery.ModInfo (the loader is not available here): only the members this project calls.
package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** A mod's metadata, built by the host. */
public class ModInfo implements IModInfo {
    private final String modId;
    private final String displayName;
    private final ArtifactVersion version;
    /** Read and replaced by reflection in the project. */
    private String description;
    private final List<ModVersion> dependencies;
    private final IModFileInfo owningFile;

    public ModInfo(String modId, String displayName, String version, String description, List<String> dependencyIds, Path filePath) {
        this.modId = modId;
        this.displayName = displayName;
        this.version = new DefaultArtifactVersion(version);
        this.description = description;
        this.dependencies = dependencyIds.stream().<ModVersion>map(id -> () -> id).toList();
        // Each mod gets its own file info, even when two mods give the same path, whereas the
        // loader shares one file info among all the mods in that file.
        this.owningFile = new ModFileInfo(filePath);
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public ArtifactVersion getVersion() {
        return version;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<ModVersion> getDependencies() {
        return dependencies;
    }

    @Override
    public IModFileInfo getOwningFile() {
        return owningFile;
    }
}
