package lannerix.sl.library.functional;

/**
 * A {@link Runnable} whose body may throw any {@link Exception}.
 */
@FunctionalInterface
public interface UnsafeRunnable {
    void run() throws Exception;
}
