package lannerix.sl.library.exceptions;

/**
 * Thrown when a value read from a packet or data file is outside the values it may take.
 */
public class OutrangePacketException extends SLExceptions {

    public OutrangePacketException(String message) {
        super(message);
    }
}
