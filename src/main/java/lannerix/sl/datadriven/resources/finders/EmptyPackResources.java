/*
 * Provides a pack that holds no content, keeping only the id it was built with. Every lookup
 * returns null or an empty set, listing emits nothing, and close has nothing to release.
 */
package lannerix.sl.datadriven.resources.finders;

import java.io.InputStream;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;

/**
 * FinderPackSources creates this with the source file's path when an external accessor fails to
 * open.
 */
public record EmptyPackResources(String packId) implements PackResources {

    @Override
    public void close() {

    }

    @Nullable
    @Override
    public PackLocationInfo location() {
        return null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getRootResource(String @NotNull ... elements) {
        // A null supplier tells the caller that the file is absent.
        return null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(@NotNull PackType type, @NotNull ResourceLocation location) {
        return null;
    }

    /**
     * The output is never called, so a scan of this pack finds nothing.
     */
    @Override
    public void listResources(@NotNull PackType packType, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput outPut) {
    }

    @NotNull
    @Override
    public Set<String> getNamespaces(@NotNull PackType type) {
        // With no namespaces, no namespace-based lookup ever reaches this pack.
        return Set.of();
    }

    @Nullable
    @Override
    public <T> T getMetadataSection(@NotNull MetadataSectionSerializer<T> serializer) {
        // Null means every metadata section, including pack, reads as absent.
        return null;
    }

    @NotNull
    @Override
    public String packId() {
        return packId;
    }
}
