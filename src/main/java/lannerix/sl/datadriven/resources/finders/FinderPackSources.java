/*
 * Wraps one external file or directory as a Pack whose resources are opened lazily. The supplier
 * builds a fresh accessor on each openPrimary or openFull call, choosing the accessor by the type
 * passed to getPack. If the accessor constructor throws an IOException, for example because
 * pack.mcmeta is missing or the zip cannot be mounted, the error is logged and an
 * EmptyPackResources is returned. In that case the pack still loads, but with no content. Metadata
 * and selection settings are fixed here and are not read from the source.
 */
package lannerix.sl.datadriven.resources.finders;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.world.flag.FeatureFlagSet;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.resources.reader.ExternalAssetsAccessor;
import lannerix.sl.datadriven.resources.reader.ExternalDataAccessor;

/**
 * Builds a Pack whose content is read from an external zip or directory through
 * ExternalDataAccessor for SERVER_DATA and ExternalAssetsAccessor otherwise.
 */
public class FinderPackSources {
    @NotNull
    public static Pack getPack(File file, PackLocationInfo info, PackType type) {
        Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
            @MethodsReturnNonnullByDefault
            @Override
            public PackResources openPrimary(@NotNull PackLocationInfo info) {
                try {
                    // Each call mounts a new accessor, so a zip file system is opened per call and
                    // is released by that accessor's close.
                    return type == PackType.SERVER_DATA ? new ExternalDataAccessor(info, file) : new ExternalAssetsAccessor(info, file);
                } catch (IOException e) {
                    SLDataDrivenExtension.LOGGER.error("[Sources Accessor] Failed opening PRIMARY pack: {}", file.getName(), e);
                    // Uses the file path as id, the same value both accessors' packId
                    // returns.
                    return new EmptyPackResources(file.toString());
                }
            }

            @MethodsReturnNonnullByDefault
            @Override
            public PackResources openFull(@NotNull PackLocationInfo info, Pack.@NotNull Metadata metadata) {
                try {
                    // The metadata argument is ignored, so the full pack is the same as the
                    // primary one.
                    return type == PackType.SERVER_DATA ? new ExternalDataAccessor(info, file) : new ExternalAssetsAccessor(info, file);
                } catch (IOException e) {
                    SLDataDrivenExtension.LOGGER.error("[Sources Accessor] Failed opening FULL pack: {}", file.getName(), e);
                    return new EmptyPackResources(file.toString());
                }
            }
        };

        // The description is empty, the pack is reported as compatible whatever its pack_format,
        // and it requires no feature flags.
        Pack.Metadata metadata = new Pack.Metadata(
                Component.literal(""),
                PackCompatibility.COMPATIBLE,
                FeatureFlagSet.of(),
                List.of(),
                false
        );

        // Marks the pack as required and pins it to the top, where its files take priority over
        // lower packs for the same location.
        PackSelectionConfig selectionConfig = new PackSelectionConfig(true, Pack.Position.TOP, true);
        return new Pack(info, supplier, metadata, selectionConfig);
    }

}
