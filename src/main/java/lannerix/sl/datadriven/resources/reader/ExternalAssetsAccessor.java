/*
 * Serves a resource pack's assets from a zip archive or a plain directory. The constructor mounts
 * the source once and fixes root and assetsRoot. Every later lookup, listing and namespace scan
 * resolves paths under assetsRoot, so the mount must stay open until close. Lookups and listings
 * normalize each resolved path and refuse any that leaves assetsRoot. pack.mcmeta only has to
 * exist, because the pack section is generated in code.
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

public class ExternalAssetsAccessor extends AbstractPackResources {
    /**
     * Open zip file system, or null for a directory source; close releases it only when it is not
     * null.
     */
    private final FileSystem fs;
    /**
     * The top of the pack: the zip's "/" or the directory itself.
     */
    private final Path root;
    private final Path assetsRoot;
    /**
     * The source file, used as the pack id and named in the generated description.
     */
    private final File zipFile;

    public ExternalAssetsAccessor(PackLocationInfo packInfo, File zipFile) throws IOException {
        super(packInfo);
        this.zipFile = zipFile;

        // A directory is read in place, so nothing has to be mounted or closed later.
        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            // The null class loader leaves the choice to the installed providers; a file that
            // cannot be mounted throws out of the constructor.
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.assetsRoot = root.resolve("assets");

        Path metaPath = root.resolve("pack.mcmeta");
        // Only the file's existence is checked. The mount is closed before throwing, because no
        // caller ever receives this object to close it.
        if (!Files.exists(metaPath)) {
            close();
            throw new IOException("[Lazy Utilities - Assets Accessor] pack.mcmeta not found in: " + metaPath);
        }
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getRootResource(String @NotNull ... paths) {
        // The parts are joined with slashes, so {"a", "b"} resolves to root/a/b; a missing file
        // gives null.
        Path path = root.resolve(String.join("/", paths)).normalize();
        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(@NotNull PackType type, ResourceLocation location) {
        // Example: mymod:textures/a.png resolves to assetsRoot/mymod/textures/a.png, and normalize
        // collapses any ".." segments before the check below.
        Path path = assetsRoot.resolve(location.getNamespace()).resolve(location.getPath()).normalize();

        // A location such as mymod:../../x normalizes outside assetsRoot and is refused with null,
        // just like a missing file.
        if (!path.startsWith(assetsRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Assets Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }

        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    @Override
    public void listResources(PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput resourceOutput) {
        // Listed files are made relative to nsRoot, so the namespace is not part of each
        // location's path.
        Path nsRoot = assetsRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        // The check covers both namespace and path, since either one may contain ".." segments.
        if (!searchPath.startsWith(assetsRoot)) {
            SLDataDrivenExtension.LOGGER.warn("[Assets Accessor] Path not permitted: {}", searchPath);
            return;
        }

        if (!Files.exists(searchPath)) return;

        // Locations already emitted by this listing, so each listing stands on its own.
        final Set<String> registeredPaths = new HashSet<>();
        // The walk covers every subfolder, and the try closes the stream along with its directory
        // handles.
        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream.filter(Files::isRegularFile).forEach(file -> {
                // Backslashes become slashes so the path can form a location; for example
                // assetsRoot/mymod/textures/a.png with namespace mymod gives textures/a.png.
                String relative = nsRoot.relativize(file).toString().replace("\\", "/");
                // Paths with characters other than word characters, hyphen, dot, slash or plus are
                // dropped without a log entry.
                if (!relative.matches("[\\w\\-./+]+")) return;

                ResourceLocation loc = ResourceLocation.tryParse(namespace + ":" + relative);
                // tryParse returns null for a path the location rules reject; a location already
                // seen in this walk is also logged and skipped, so each one reaches the output
                // only once.
                if (loc != null && registeredPaths.add(loc.toString())) {
                    resourceOutput.accept(loc, IoSupplier.create(file));
                } else {
                    SLDataDrivenExtension.LOGGER.error("[Assets Accessor] Invalid resource detected and ignored: {}", namespace + ":" + relative);
                }
            });
        } catch (IOException e) {
            // Only an IOException from starting the walk ends up here; errors during iteration
            // come as UncheckedIOException and are not caught.
            SLDataDrivenExtension.LOGGER.error("[Assets Accessor] An error occurred while listing the resources: {}", e.getMessage());
        }
    }

    @Override
    public @NotNull Set<String> getNamespaces(@NotNull PackType type) {
        // Each direct subfolder of assets is a namespace; loose files are skipped, and a missing
        // assets folder means no namespaces.
        if (!Files.exists(assetsRoot)) return Set.of();
        try (Stream<Path> stream = Files.list(assetsRoot)) {
            return stream.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            SLDataDrivenExtension.LOGGER.error("[Assets Accessor] Error in the namespaces of the resource to be mounted: {}", e.getMessage());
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
        // Only the pack section is answered; any other section reads as absent.
        if (!"pack".equals(deserializer.getMetadataSectionName())) {
            return null;
        }

        // The pack section is built in memory with pack_format fixed at 15 and a light purple
        // description naming the source file.
        JsonObject fallbackPack = new JsonObject();
        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Assets Loaded From -> " + zipFile.getName());
        descObj.addProperty("color", "light_purple");
        fallbackPack.add("description", descObj);

        // The given serializer converts this JSON, so the result matches a parsed pack.mcmeta
        // holding these values.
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
            SLDataDrivenExtension.LOGGER.error("[Assets Accessor] Error in mounted resource, closing File System...", e);
        }
    }
}
