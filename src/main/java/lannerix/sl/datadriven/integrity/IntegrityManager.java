package lannerix.sl.datadriven.integrity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Keeps the hash of every dependent file and folds them into one global hash.
 */
public class IntegrityManager {
    /**
     * Keyed by "modId:relativePath". The sorted concurrent map lets the async hashing task register
     * while other threads read, and gives the same order whatever order the files were hashed in.
     */
    private static final Map<String, String> FILE_HASHES = new ConcurrentSkipListMap<>();

    public static void registerFileHash(String modId, String relativePath, String hash) {
        FILE_HASHES.put(modId + ":" + relativePath, hash);
    }

    /**
     * SHA-256 over every key and file hash in key order. With nothing registered it is the hash of
     * no input, never null.
     */
    public static String getGlobalHash() {
        MessageDigest digest = IntegrityCompute.sha256();
        FILE_HASHES.forEach((key, hash) -> digest.update((key + '\0' + hash + '\0').getBytes(StandardCharsets.UTF_8)));
        return HexFormat.of().formatHex(digest.digest());
    }
}
