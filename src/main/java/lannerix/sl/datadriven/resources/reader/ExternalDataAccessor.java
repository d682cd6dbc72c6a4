/*
 * Serves a data pack's files from a zip archive or a plain directory, in the same way as the
 * assets reader but rooted at the data folder. The constructor mounts the source once and fixes
 * root and dataRoot. All later lookups, listings and namespace scans resolve paths under dataRoot,
 * so the mount must stay open until close. Resolved paths are normalized, and any that leave
 * dataRoot are refused. pack.mcmeta only has to exist, because the pack section is generated.
 */
package lannerix.sl.datadriven.resources.reader;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.datadriven.SLDataDrivenExtension;

public class ExternalDataAccessor extends AbstractPackResources {

    /**
     * Zip mount, or null when the source is a directory; only a non-null mount is closed.
     */
    private final FileSystem fs;
    /**
     * The zip's "/" or the directory itself.
     */
    private final Path root;
    private final Path dataRoot;
    /**
     * Source file, used as the pack id and in the description.
     */
    private final File zipFile;

    public ExternalDataAccessor(PackLocationInfo packInfo, File zipFile) throws IOException {
        super(packInfo);
        this.zipFile = zipFile;

        // Directories are read in place, with no mount to open or close.
        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            // A source that cannot be mounted throws here, out of the constructor.
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.dataRoot = root.resolve("data");

        Path metaPath = root.resolve("pack.mcmeta");
        // Only the file's existence matters. The mount is closed before throwing, since the caller
        // never gets this object to close it.
        if (!Files.exists(metaPath)) {
            close();
            throw new IOException("[Lazy Utilities - Data Accessor] pack.mcmeta not found in: " + metaPath);
        }
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getRootResource(String @NotNull ... paths) {
        // The parts are joined with slashes, so {"a", "b"} gives root/a/b; a missing file returns
        // null.
        Path path = root.resolve(String.join("/", paths)).normalize();
        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(@NotNull PackType type, ResourceLocation location) {
        // Example: mymod:recipes/x.json resolves to dataRoot/mymod/recipes/x.json after any ".."
        // segments are collapsed.
        Path path = dataRoot.resolve(location.getNamespace()).resolve(location.getPath()).normalize();

        // A path that normalizes outside dataRoot is refused with null, as a missing file would
        // be.
        if (!path.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }

        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    @Override
    public void listResources(PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput resourceOutput) {
        // Locations are built relative to nsRoot, so their paths leave out the namespace.
        Path nsRoot = dataRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        // Both namespace and path may carry ".." segments, so the combined result is checked.
        if (!searchPath.startsWith(dataRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Data Accessor] Path not permitted: {}", searchPath);
            return;
        }

        if (!Files.exists(searchPath)) return;

        // Locations already emitted by this listing, so each listing stands on its own.
        final Set<String> registeredPaths = new HashSet<>();
        // The stream is closed by the try, releasing the directory handles the walk opened.
        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream.filter(Files::isRegularFile).forEach(file -> {
                // Backslashes are turned into slashes; dataRoot/mymod/recipes/x.json with
                // namespace mymod gives recipes/x.json.
                String relative = nsRoot.relativize(file).toString().replace("\\", "/");
                // Paths holding characters other than word characters, hyphen, dot, slash or plus
                // are skipped silently.
                if (!relative.matches("[\\w\\-./+]+")) return;

                ResourceLocation loc = ResourceLocation.tryParse(namespace + ":" + relative);
                // A path that tryParse rejects, or a location already sent in this walk, is logged
                // and skipped, so the output sees each location once.
                if (loc != null && registeredPaths.add(loc.toString())) {
                    resourceOutput.accept(loc, IoSupplier.create(file));
                } else {
                    SLDataDrivenExtension.LOGGER.error("[Data Accessor] Invalid resource detected and ignored: {}", namespace + ":" + relative);
                }
            });
        } catch (IOException e) {
            // Only a failure to start the walk is caught; an UncheckedIOException during iteration
            // propagates.
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] An error occurred while listing the resources: {}", e.getMessage());
        }
    }

    @Override
    public @NotNull Set<String> getNamespaces(@NotNull PackType type) {
        // Namespaces are the direct subfolders of data, and an absent data folder yields none.
        if (!Files.exists(dataRoot)) return Set.of();
        try (Stream<Path> stream = Files.list(dataRoot)) {
            return stream.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in the namespaces of the resource to be mounted: {}", e.getMessage());
            return Set.of();
        }
    }

    @Override
    public @NotNull String packId() {
        return zipFile.toString();
    }

    @Nullable
    @Override
    public <T>   T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        // Any section other than pack is reported as absent.
        if (!"pack".equals(deserializer.getMetadataSectionName())) {
            return null;
        }

        // The pack section is generated with pack_format 15 and a gold description naming the
        // source file.
        JsonObject fallbackPack = new JsonObject();
        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Data Loaded From -> " + zipFile.getName());
        descObj.addProperty("color", "gold");
        fallbackPack.add("description", descObj);

        // The serializer turns this JSON into its section type, just as it would for a parsed
        // pack.mcmeta.
        return deserializer.fromJson(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // A directory source has no mount, so close does nothing for it.
            if (fs != null && fs.isOpen()) {
                fs.close();
            }
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Data Accessor] Error in mounted resource, closing File System...", e);
        }
    }
}
