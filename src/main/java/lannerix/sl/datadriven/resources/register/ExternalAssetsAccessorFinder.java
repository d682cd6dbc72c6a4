package lannerix.sl.datadriven.resources.register;

import java.io.File;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.resources.finders.FinderPackSources;
import lannerix.sl.library.util.io.FileRead;

/**
 * Registers external packages (data or textures) from the data_driven folder.
 * <p>
 * This class listens for the {@link AddPackFindersEvent}, scans the local directory
 * for resource pack files, and safely injects them into the
 * Minecraft repository as built-in packs.
 */
public class ExternalAssetsAccessorFinder {

    /**
     * Runs once per pack type. Only the client-resource pass registers packs from this folder;
     * server data is left to ExternalDataAccessorFinder.
     */
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {

        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }

        // It takes care of the directory in which the files are located.
        File folder = FMLPaths.GAMEDIR.get().resolve("data_driven/resourcepacks").toFile();

        // A missing folder only logs a warning, and the game loads with no external resource
        // packs.
        if (!folder.exists() || !folder.isDirectory()) {
            SLDataDrivenExtension.LOGGER.warn("[Asset Finder] Directory not found: {}", folder.getAbsolutePath());
            return;
        }

        // Various files are obtained.
        File[] files = folder.listFiles();

        // listFiles returns null on an I/O error, so this is logged as an error and nothing is
        // registered.
        if (files == null) {
            SLDataDrivenExtension.LOGGER.error("[Asset Finder] Error listing files in: {}", folder.getAbsolutePath());
            return;
        }

        // Regular files (zips) and directories (folder packs) are registered. The order follows
        // listFiles, which guarantees none.
        for (File file : files) {
            // Files and folders are processed.
            if (file.isFile() || file.isDirectory()) {

                // A failure for one file is logged and the loop goes on, so the other files still
                // register.
                try {
                    // The display name comes from processFileName, but the pack id below uses the
                    // raw file name, so ids stay distinct per file.
                    String packName = FileRead.processFileName(file);

                    // We defined metadata for this file.
                    PackLocationInfo info = new PackLocationInfo(
                            "external:" + file.getName(),
                            Component.literal(packName).withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD),
                            PackSource.BUILT_IN,
                            Optional.empty()
                    );

                    // We use FinderPackSources.getPack(...) directly.
                    Pack pack = FinderPackSources.getPack(file, info, PackType.CLIENT_RESOURCES);

                    // Here the repository gets a valid Pack object (not Optional).
                    event.addRepositorySource(consumer -> consumer.accept(pack));

                    // Logged only after the source is added; a throw before this line goes to the
                    // catch instead.
                    SLDataDrivenExtension.LOGGER.info("[Asset Finder] Package successfully registered: {}", file.getName());

                } catch (Exception e) {
                    // This ensures that if the ZIP is broken, the game does not crash.
                    SLDataDrivenExtension.LOGGER.error("[Asset Finder] Failure to register resources: {}", file.getName(), e);
                }
            }
        }
    }
}
