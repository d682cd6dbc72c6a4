package lannerix.sl.library.functional;

/**
 * A {@link java.util.function.Function} whose body may throw any {@link Exception}.
 *
 * @param <T> the input type.
 * @param <R> the result type.
 */
@FunctionalInterface
public interface UnsafeFunction<T, R> {
    R apply(T value) throws Exception;
}
