/*
 * Five constructors forward a message, a cause, or both unchanged to SLExceptions.
 */
package lannerix.sl.library.exceptions;

public class RegistryObjectModificationException extends SLExceptions {
    public RegistryObjectModificationException(String message) {
        super(message);
    }

    /**
     * An Exception argument resolves here, not to the Throwable overload, because Java picks the
     * most specific parameter type.
     */
    public RegistryObjectModificationException(Exception e) {
        super(e);
    }

    public RegistryObjectModificationException(String message, Exception e) {
        super(message, e);
    }

    public RegistryObjectModificationException(Throwable cause) {
        super(cause);
    }

    public RegistryObjectModificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
