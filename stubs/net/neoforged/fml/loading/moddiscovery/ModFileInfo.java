// Stand-in for NeoForge's loader class net.neoforged.fml.loading.moddiscovery.ModFileInfo (the loader is not available here): a mod's file, as a folder or a jar.
package net.neoforged.fml.loading.moddiscovery;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public class ModFileInfo implements IModFileInfo, IModFile {
    private final Path filePath;
    private FileSystem jar;

    public ModFileInfo(Path filePath) {
        this.filePath = filePath;
    }

    @Override
    public IModFile getFile() {
        return this;
    }

    @Override
    public Path getFilePath() {
        return filePath;
    }

    /** Resolves inside the folder, or inside the jar when the file is one. */
    @Override
    public Path findResource(String... path) {
        Path root = filePath;
        if (Files.isRegularFile(filePath)) {
            try {
                if (jar == null) jar = FileSystems.newFileSystem(filePath);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            root = jar.getPath("/");
        }
        return root.resolve(String.join("/", path));
    }
}
