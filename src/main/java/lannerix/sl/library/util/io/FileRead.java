package lannerix.sl.library.util.io;

import java.io.File;

public class FileRead {

    /**
     * The file name without its extension, e.g. "my_pack.zip" gives "my_pack"; a name without a
     * dot (or starting with one) is kept whole.
     */
    public static String processFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
