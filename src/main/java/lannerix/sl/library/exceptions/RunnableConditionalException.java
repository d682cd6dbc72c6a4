package lannerix.sl.library.exceptions;

/**
 * Thrown by ExecutionPolicy when a task failure is left to propagate critically.
 */
public class RunnableConditionalException extends SLExceptions {

    public RunnableConditionalException(String message, Exception e) {
        super(message, e);
    }
}
