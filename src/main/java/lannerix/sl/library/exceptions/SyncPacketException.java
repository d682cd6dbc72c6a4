package lannerix.sl.library.exceptions;

/**
 * Thrown when a tag synchronization packet cannot be built, encoded or decoded, or is sent with a
 * missing or wrong-side player.
 */
public class SyncPacketException extends SLExceptions {

    public SyncPacketException(String message) {
        super(message);
    }

    public SyncPacketException(String message, Exception e) {
        super(message, e);
    }
}
