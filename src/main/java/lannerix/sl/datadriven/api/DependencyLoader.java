/*
 * Finds every loaded mod that lists a dependency on this mod's id and sorts it into one of two
 * static lists, depending on whether its own file holds a non-empty data_driven folder. Mods with
 * content get each of their files hashed on a background task and registered in IntegrityManager,
 * which supplies the global hash the network code compares. scanDependents must run first: it
 * fills the lists, starts the hashing when there is anything to hash and schedules
 * updateModDescription, which reads both lists. DependentMod wraps each entry.
 */
package lannerix.sl.datadriven.api;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.integrity.IntegrityCompute;
import lannerix.sl.datadriven.integrity.IntegrityManager;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.async.AsyncTasks;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;

public final class DependencyLoader extends IntegrityCompute {
    // OBJECTIVE: Check if a mod uses the utilities of SL Data Driven Extension...

    
    final static List<DependentMod> DEPENDENTS = new ArrayList<>();
    /**
     * Dependents whose folder is missing, empty or could not be walked; in this class they are
     * only listed in the description, never hashed.
     */
    private final static List<DependentMod> DEPENDENTS_WITHOUT_FOLDER = new ArrayList<>();


    /**
     * Scan the game mods and if they are dependent on SL Data Driven Extension.
     */
    public static void scanDependents() {
        ModList.get().getMods().stream()
                .filter(mod -> mod.getDependencies().stream().anyMatch(dep -> dep.getModId().equals(SLDataDrivenExtension.MODID)))
                .forEach(mod -> {
                    String name = mod.getDisplayName();
                    IModFileInfo modFile = mod.getOwningFile();
                    final Path path = modFile.getFile().getFilePath();
                    // findResource resolves the path inside the mod's own file, so the check looks
                    // at that file's data_driven folder.
                    final Path folder = modFile.getFile().findResource("data_driven");

                    boolean existsFolder = false;

                    // Depth 1 lists the folder and its direct children, and any entry other than
                    // the folder itself counts as content, so a folder holding only an empty
                    // subfolder still qualifies. An IOException, such as a missing folder, leaves
                    // existsFolder false and the mod goes to the second list.
                    try (Stream<Path> walk = Files.walk(folder, 1)) {
                        existsFolder = walk.anyMatch(p -> !p.equals(folder));
                    } catch (IOException ignored) { }

                    if (existsFolder) {
                        DEPENDENTS.add(new DependentMod(mod));
                        SLDataDrivenExtension.LOGGER.info("[Dependency Loader] Detected dependent mod: {} ({})", name, path.getFileName());
                    } else {
                        DEPENDENTS_WITHOUT_FOLDER.add(new DependentMod(mod));
                        SLDataDrivenExtension.LOGGER.warn("[Dependency Loader] Detected dependent mod but no 'data_driven' folder was found... Mod: {} ({})", name, path.getFileName());
                    }
                });
        
        // Hashing starts only when at least one mod has content; with none, no hashes are computed
        // here.
        if (DEPENDENTS.isEmpty()) {
            SLDataDrivenExtension.LOGGER.info("[Dependency Loader] Dependent scan completed... There are no dependents in your instance...");
        } else {
            SLDataDrivenExtension.LOGGER.info("[Dependency Loader] Dependent scan completed... Dependents found, initializing security sequence...");
            computeAllHashes();
        }

        // Scheduled after both lists are filled, since the description text is built from them.
        LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT, ErrorPolicy.DEPURATE, "Update Mod Description", DependencyLoader::updateModDescription);
    }


    /**
     * Runs the hash computation as an asynchronous task.
     */
    public static void computeAllHashes() {
        AsyncTasks.runAsyncTask(AsyncTaskType.HEAVY, ErrorPolicy.DEPURATE, "Dependency Hashes Compute", DependencyLoader::compute);
    }


    /**
     * Walks each dependent's folder recursively and registers one hash per regular file, keyed by
     * mod id and the path relative to the folder. Backslashes become forward slashes so the key is
     * the same on every platform. For example, data_driven/modid/items/a.json gives the key
     * modid/items/a.json.
     */
    private static void compute() throws IOException {
        for (DependentMod mod : DEPENDENTS) {
            IModInfo modInfo = mod.modInfo();
            IModFileInfo modFile = modInfo.getOwningFile();
            String modId = mod.modId();
            final Path folder = modFile.getFile().findResource("data_driven");

            try (Stream<Path> walk = Files.walk(folder)) {
                 walk.filter(Files::isRegularFile)
                 .forEach(inPath -> {
                     try {
                         String hash = IntegrityCompute.computeFileHash(inPath);
                         String relative = folder.relativize(inPath).toString().replace("\\", "/");
                         IntegrityManager.registerFileHash(modId, relative, hash);
                     } catch (Exception e) {
                         // forEach cannot throw checked exceptions, so failures are wrapped; the
                         // first failing file ends compute before the remaining mods are hashed
                         // and before the global hash is logged.
                         throw new RuntimeException(e);
                     }
                 });
            }
        }

        // Logged once, after every dependent folder has been walked, from the background task.
        SLDataDrivenExtension.LOGGER.info("Integrity hashes computed. Global Hash: {}",
                IntegrityManager.getGlobalHash());
    }
    
    // --- In-Game Mods List. ---
    // Replaces this mod's description (via reflection) with the list of dependent mods.
    private static void updateModDescription() throws NoSuchFieldException, IllegalAccessException {
        StringBuilder newDescription = new StringBuilder();

        // With no dependents of either kind the description is left unchanged.
        if (!DEPENDENTS.isEmpty() || !DEPENDENTS_WITHOUT_FOLDER.isEmpty()) {
            newDescription.append("Data reader for In-Jar or External files\n");

            if (!DEPENDENTS.isEmpty()) {
                String dependentsString = DEPENDENTS.stream()
                        .map(dep -> " ✔ 📂 " + dep.modInfo().getDisplayName())
                        .collect(Collectors.joining("\n"));
                newDescription.append("  \n List of Data-Driven applicants: \n").append(dependentsString);
            }

            if (!DEPENDENTS_WITHOUT_FOLDER.isEmpty()) {
                String dependentsString = DEPENDENTS_WITHOUT_FOLDER.stream()
                        .map(dep -> " ❌ 📂 " + dep.modInfo().getDisplayName())
                        .collect(Collectors.joining("\n"));
                // Each \s keeps a trailing space on its reason line, which a text block would
                // otherwise strip.
                newDescription.append("  \n List of Data-Driven invalids applicants: \n").append(dependentsString)
                        .append("\n\n\n").append("Possible reasons: \n").append("""
                                Don't have the \"data_driven\" folder.\s
                                Don't have the \"data_driven/modid\" format.\s
                                """);
            }


            ModList modList = ModList.get();
            Optional<? extends ModContainer> modContainer = modList.getModContainerById(SLDataDrivenExtension.MODID);

            if (modContainer.isPresent()) {
                IModInfo modInfo = modContainer.get().getModInfo();
                // getDeclaredField looks only at the concrete class of the mod info, not its
                // superclasses; if the field is absent, NoSuchFieldException ends the method and
                // the description stays as it was.
                Field descriptionField = modInfo.getClass().getDeclaredField("description");
                descriptionField.setAccessible(true);
                descriptionField.set(modInfo, newDescription.toString());
            }
        }
    }
}
