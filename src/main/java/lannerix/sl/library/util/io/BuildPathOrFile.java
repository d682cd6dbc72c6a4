package lannerix.sl.library.util.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import lannerix.sl.library.SLLibrary;

public class BuildPathOrFile {

    /**
     * Creates the folder and any missing parents; an existing folder is left as it is. A failure
     * is logged and the start goes on, as the pack finders only warn about a missing folder.
     */
    public static void buildPathFolder(Path path) {
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            SLLibrary.LOGGER.error("[IO] Could not create the folder: {}", path, e);
        }
    }
}
