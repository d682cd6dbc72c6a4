/*
 * Wraps another exception, optionally with a message, passing both unchanged to the SLExceptions
 * constructors.
 */
package lannerix.sl.library.exceptions;

public class ProcessLassoException extends SLExceptions {

    public ProcessLassoException(Exception exception) {
        super(exception);
    }

    public ProcessLassoException(String message, Exception e) {
        super(message, e);
    }
}
