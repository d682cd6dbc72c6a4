package lannerix.sl.library.functional;

/**
 * A {@link java.util.function.Predicate} whose body may throw any {@link Exception}.
 *
 * @param <T> the type of the tested value.
 */
@FunctionalInterface
public interface UnsafePredicate<T> {
    boolean test(T value) throws Exception;
}
