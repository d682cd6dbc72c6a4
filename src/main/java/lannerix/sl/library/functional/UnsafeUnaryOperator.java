package lannerix.sl.library.functional;

/**
 * A {@link java.util.function.UnaryOperator} whose body may throw any {@link Exception}.
 *
 * @param <T> the type of the value and of the result.
 */
@FunctionalInterface
public interface UnsafeUnaryOperator<T> extends UnsafeFunction<T, T> {
}
