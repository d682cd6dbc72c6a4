package lannerix.sl.library.util.io;

import com.google.gson.JsonObject;

/**
 * Reads of optional members of a JSON object: an absent member gives the fallback.
 */
public class GsonUtilities {

    public static String getAsString(JsonObject obj, String key, String fallback) {
        return obj.has(key) ? obj.get(key).getAsString() : fallback;
    }

    public static double getAsDouble(JsonObject obj, String key, double fallback) {
        return obj.has(key) ? obj.get(key).getAsDouble() : fallback;
    }
}
