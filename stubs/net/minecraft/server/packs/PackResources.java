// Stand-in for Minecraft's net.minecraft.server.packs.PackResources (the game is not available here): only the members this project calls.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Unlike the game's interface, getMetadataSection here declares no IOException, so callers
 * compiled against this stub need not catch it.
 */
public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> getRootResource(String... elements);

    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    Set<String> getNamespaces(PackType type);

    <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer);

    PackLocationInfo location();

    default String packId() {
        return location().id();
    }

    @Override
    void close();

    interface ResourceOutput {
        void accept(ResourceLocation location, IoSupplier<InputStream> resource);
    }
}
