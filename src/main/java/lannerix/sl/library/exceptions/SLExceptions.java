/*
 * Passes each message and cause unchanged to RuntimeException, so subclasses and their callers
 * need no throws clause.
 */
package lannerix.sl.library.exceptions;

/**
 * Unchecked base of the library's exceptions.
 */
public class SLExceptions extends RuntimeException {

    public SLExceptions(String message) {
        super(message);
    }

    /**
     * Java picks this overload over the Throwable one for any Exception argument, being the more
     * specific; both keep the same cause.
     */
    public SLExceptions(Exception e) {
        super(e);
    }

    public SLExceptions(String message, Exception e) {
        super(message, e);
    }

    public SLExceptions(Throwable cause) {
        super(cause);
    }

    public SLExceptions(String message, Throwable cause) {
        super(message, cause);
    }
}
