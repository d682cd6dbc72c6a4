package lannerix.sl.datadriven.exceptions;

/**
 * Names a client whose data-driven files do not match the server's.
 */
public class NoConvergentRuntimeException extends RuntimeException {
    public NoConvergentRuntimeException(String message) {
        super(message);
    }
}
