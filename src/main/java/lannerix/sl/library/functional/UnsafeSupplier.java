package lannerix.sl.library.functional;

/**
 * A {@link java.util.function.Supplier} whose body may throw any {@link Exception}.
 *
 * @param <T> the type of the supplied value.
 */
@FunctionalInterface
public interface UnsafeSupplier<T> {
    T get() throws Exception;
}
