// Stand-in for Minecraft's net.minecraft.server.packs.resources.IoSupplier (the game is not available here): only the members this project calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;

    static IoSupplier<InputStream> create(Path path) {
        return () -> Files.newInputStream(path);
    }
}
