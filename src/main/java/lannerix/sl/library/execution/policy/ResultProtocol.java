package lannerix.sl.library.execution.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A sealed type representing the result of an operation that can either
 * succeed with a value or fail with an exception.
 *
 * <p>Usage example:</p>
 * <pre>{@code
 * ResultProtocol<User> result = findUser(id);
 * String name = result
 *     .map(User::name)
 *     .orElse("Unknown");
 * }</pre>
 *
 * @param <T> the type of the success value
 */
public sealed interface ResultProtocol<T> permits ResultProtocol.Ok, ResultProtocol.Fail {
    /**
     * Singleton representing a successful result with no specific value (void-like).
     */
    ResultProtocol<Void> VOID_SUCCESS = new Ok<>(null);

    /**
     * Get the value if this result is successful.
     *
     * @return an {@link Optional} containing the value, or empty if this is a failure
     */
    Optional<T> getValue();

    /**
     * Get the error if this result is failure.
     *
     * @return an {@link Optional} containing the exception, or empty if this is a success
     */
    Optional<Exception> getError();

    /**
     * Convenience method to check whether this result is successful.
     *
     * @return {@code true} if this is an {@link Ok} result, {@code false} otherwise
     */
    default boolean isSuccess() {
        // An Ok holding null still counts as success here, even though getValue() is empty for it,
        // so check this rather than getValue().isPresent().
        return this instanceof Ok<T>;
    }

    /**
     * Convenience method to check whether this result is failure.
     *
     * @return {@code true} if this is a {@link Fail} result, {@code false} otherwise
     */
    default boolean isFailure() {
        return this instanceof Fail<T>;
    }

    /**
     * Execute the {@code onSuccess} callback only if this result is successful.
     *
     * @param onSuccess the callback to execute on success value
     */
    default void ifSuccess(Consumer<T> onSuccess) {
        // The record pattern also matches Ok(null), so the callback can receive null.
        if (this instanceof Ok<T> (T value)) onSuccess.accept(value);
    }

    /**
     * Execute the {@code onFailure} callback only if this result is failure.
     *
     * @param onFailure the callback to execute on failure exception
     */
    default void ifFailure(Consumer<Exception> onFailure) {
        if (this instanceof Fail<T>(Exception error)) onFailure.accept(error);
    }

    /**
     * Transform the success value into a new result using {@code mapper}.
     * If this is a failure, the failure is propagated unchanged.
     *
     * @param mapper the transformation function (non-null)
     * @param <U>    the target type
     * @return a new result with the mapped value or the same failure
     */
    default <U> ResultProtocol<U> map(final Function<T, U> mapper) {
        // These switches have no default branch because the sealed permits list makes them
        // exhaustive. Adding a permitted subtype will make every such switch fail to compile until
        // it is handled.
        return switch (this) {
            // If mapper returns null, the result is Ok(null) and it still reports success.
            case final Ok<T> ok -> new Ok<>(mapper.apply(ok.value()));
            // A new Fail is built only to change the type parameter from T to U. The same
            // exception instance is carried over.
            case final Fail<T> fail -> new Fail<>(fail.error());
        };
    }

    /**
     * Transform using {@code mapper} which itself returns a {@link ResultProtocol}.
     * If this is failure, the failure is propagated.
     *
     * @param mapper the transformation function returning another result (non-null)
     * @param <U>    the target type
     * @return the resulting nested-free result
     */
    default <U> ResultProtocol<U> flatMap(final Function<T, ResultProtocol<U>> mapper) {
        return switch (this) {
            // The mapper's result is returned as is, so it can turn a success into a failure.
            case final Ok<T> ok -> mapper.apply(ok.value());
            case final Fail<T> fail -> new Fail<>(fail.error());
        };
    }

    /**
     * Reduce this result using {@code onSuccess} and {@code onFailure}.
     * Exactly one of the two functions will be invoked.
     *
     * @param onSuccess transformation for success value (non-null)
     * @param onFailure transformation for failure exception (non-null)
     * @param <U>       resulting type
     * @return the resulting value
     */
    default <U> U fold(final Function<T, U> onSuccess,
                       final Function<Exception, U> onFailure) {
        return switch (this) {
            case final Ok<T> ok -> onSuccess.apply(ok.value());
            case final Fail<T> fail -> onFailure.apply(fail.error());
        };
    }

    /**
     * Recover from failure by applying the provided {@code recover} function to the exception.
     * For success results, returns the original success value.
     *
     * @param recover function that produces a fallback value (non-null)
     * @return a success result containing either the original value or the recovered value
     */
    default ResultProtocol<T> recover(final Function<Exception, T> recover) {
        return switch (this) {
            case final Ok<T> ok -> ok;
            // A null return from recover gives Ok(null), which is a success with an empty
            // getValue().
            case final Fail<T> fail -> new Ok<>(recover.apply(fail.error()));
        };
    }

    /**
     * Recover from failure by applying {@code recover} which may itself return another
     * {@link ResultProtocol}. Allows chaining recovery behavior.
     *
     * @param recover function that returns another result (non-null)
     * @return the original success or the result returned by {@code recover}
     */
    default ResultProtocol<T> recoverWith(final Function<Exception, ResultProtocol<T>> recover) {
        return switch (this) {
            case final Ok<T> ok -> ok;
            case final Fail<T> fail -> recover.apply(fail.error());
        };
    }

    /**
     * Filter a successful result using {@code predicate}. If the predicate fails, produces
     * a failure computed by {@code errorSupplier}. Failure results are propagated unchanged.
     *
     * @param predicate     predicate to test the value (non-null)
     * @param errorSupplier function producing an exception when predicate fails (non-null)
     * @return the filtered result or a new failure
     */
    default ResultProtocol<T> filter(final Predicate<T> predicate,
                                     final Function<T, Exception> errorSupplier) {
        return switch (this) {
            // errorSupplier gets the rejected value. If it returns null, the Fail constructor
            // throws NullPointerException.
            case final Ok<T> ok ->
                    predicate.test(ok.value()) ? ok : new Fail<>(errorSupplier.apply(ok.value()));
            case final Fail<T> fail -> fail;
        };
    }

    /**
     * Peek at the success value without transforming it; useful for logging or side-effects.
     * If this is a failure, the consumer is not invoked.
     *
     * @param onSuccess consumer to observe the success value (non-null)
     * @return this result (unchanged)
     */
    default ResultProtocol<T> peek(final Consumer<T> onSuccess) {
        // The consumer runs now, before anything later in the chain, and this same instance is
        // returned.
        this.ifSuccess(onSuccess);
        return this;
    }

    /**
     * Peek at the error without transforming it; consumer is invoked only for failure.
     *
     * @param onFailure consumer to observe the exception (non-null)
     * @return this result (unchanged)
     */
    default ResultProtocol<T> peekError(final Consumer<Exception> onFailure) {
        this.ifFailure(onFailure);
        return this;
    }

    /**
     * Return the contained success value or {@code defaultValue} when this is a failure.
     *
     * @param defaultValue fallback value (nullable)
     * @return the success value or {@code defaultValue}
     */
    default T orElse(final T defaultValue) {
        return switch (this) {
            case final Ok<T> ok -> ok.value();
            case final Fail<T> fail -> defaultValue;
        };
    }

    /**
     * Return the contained success value or compute a fallback using {@code supplier} when failure.
     *
     * @param supplier function producing a fallback based on the exception (non-null)
     * @return the success value or the fallback value produced by {@code supplier}
     */
    default T orElseGet(final Function<Exception, T> supplier) {
        return switch (this) {
            case final Ok<T> ok -> ok.value();
            case final Fail<T> fail -> supplier.apply(fail.error());
        };
    }

    /**
     * Map the failure exception to another exception. Success values are propagated unchanged.
     *
     * @param exceptionMapper function to transform the exception (non-null)
     * @param <E>             new exception type
     * @return result with mapped exception if this is a failure
     */
    default <E extends Exception> ResultProtocol<T> mapError(final Function<Exception, E> exceptionMapper) {
        return switch (this) {
            case final Ok<T> ok -> ok;
            // A null from exceptionMapper makes the Fail constructor throw NullPointerException.
            case final Fail<T> fail -> new Fail<>(exceptionMapper.apply(fail.error()));
        };
    }

    /**
     * Convert this result to an {@link Optional}. Failures are converted to empty Optionals.
     *
     * @return the optional value or empty
     */
    default Optional<T> toOptional() {
        return this.getValue();
    }

    /**
     * Factory: create a successful result.
     *
     * @param value the successful value (may be null)
     * @param <T>   value type
     * @return a new {@code Ok} wrapping {@code value}
     */
    static <T> ResultProtocol<T> success(final T value) {
        return new Ok<>(value);
    }

    /**
     * Factory: create a failed result.
     *
     * @param exception the exception (non-null)
     * @param <T>       value type
     * @return a new {@code Fail} wrapping {@code exception}
     * @throws NullPointerException if {@code exception} is null
     */
    static <T> ResultProtocol<T> failure(final Exception exception) {
        return new Fail<>(exception);
    }

    /**
     * Retrieve the successful value or throw the contained exception.
     * <p>
     * This method should be used with caution; prefer {@link #orElse} or {@link #orElseGet}
     * for non-throwing flows.
     * </p>
     *
     * @return the success value
     * @throws Exception the original exception if this is a failure
     */
    default T getOrThrow() throws Exception {
        return switch (this) {
            case final Ok<T> ok -> ok.value();
            // Rethrows the stored instance unwrapped, so its type and original stack trace are
            // kept.
            case final Fail<T> fail -> throw fail.error();
        };
    }

    /**
     * Retrieve the successful value or throw a runtime wrapper containing the original exception.
     * <p>
     * Use {@link #getOrThrow()} to preserve checked exceptions or prefer functional fallbacks.
     * </p>
     *
     * @return the success value
     * @throws RuntimeException wrapper around the original exception if this is a failure
     */
    default T getOrThrowUnchecked() {
        return switch (this) {
            case final Ok<T> ok -> ok.value();
            // Always wraps, even when the stored exception is already a RuntimeException, so
            // callers see it as the cause.
            case final Fail<T> fail -> throw new RuntimeException(fail.error());
        };
    }

    /**
     * Convert a successful result to a {@link Stream} containing the value.
     * Failures produce an empty stream.
     *
     * @return stream with 0..1 elements
     */
    default Stream<T> stream() {
        return switch (this) {
            // Ok(null) gives an empty stream, the same as a failure. The stream cannot tell these
            // two apart.
            case final Ok<T> ok -> ok.value() != null ? Stream.of(ok.value()) : Stream.empty();
            case final Fail<T> fail -> Stream.empty();
        };
    }

    /**
     * Convert a list of results into a single result:
     * if all are success then returns a {@code List<T>} of successes;
     * if any is failure, returns that failure immediately (fail-fast).
     *
     * @param results list of result values
     * @param <T>     success value type
     * @return a result containing all successful values or the first failure
     */
    static <T> ResultProtocol<List<T>> sequence(final List<ResultProtocol<T>> results) {
        // An empty input list gives Ok of an empty list.
        final List<T> successes = new ArrayList<>(results.size());
        for (final ResultProtocol<T> result : results) {
            switch (result) {
                // Null values from Ok(null) are kept as null list entries.
                case final Ok<T> ok -> successes.add(ok.value());
                case final Fail<T> fail -> {
                    // Stops at the first failure. Later results are not examined, and successes
                    // collected so far are dropped.
                    return new Fail<>(fail.error());
                }
            }
        }
        return new Ok<>(successes);
    }

    /**
     * Execute either {@code onSuccess} or {@code onFailure} depending on result type.
     * Non-null callbacks are expected.
     *
     * @param onSuccess consumer invoked with success value
     * @param onFailure consumer invoked with failure exception
     */
    default void ifSuccessOrElse(final Consumer<T> onSuccess, final Consumer<Exception> onFailure) {
        switch (this) {
            case final Ok<T> ok -> onSuccess.accept(ok.value());
            case final Fail<T> fail -> onFailure.accept(fail.error());
        }
    }

    /**
     * Perform an action regardless of success or failure and return {@code this}.
     * Useful to ensure cleanup with a fluent style.
     *
     * @param action action to run (non-null)
     * @return this result
     */
    default ResultProtocol<T> finallyDo(final Runnable action) {
        // The action runs immediately, not deferred. If it throws, the exception propagates and
        // the result is not returned.
        action.run();
        return this;
    }

    /**
     * Check if the result contains the provided {@code value}.
     * For {@link Fail} this returns false.
     *
     * @param value value to check (may be null)
     * @return {@code true} if success value equals {@code value}
     */
    default boolean contains(final T value) {
        // Ok(null).contains(null) is true, because the pattern matches a null component and
        // Objects.equals treats two nulls as equal.
        return this instanceof Ok<T> (T okValue) && Objects.equals(okValue, value);
    }

    /**
     * Represents a successful outcome containing a non-null or null value.
     * Use {@link ResultProtocol#success} factory to create instances.
     */
    record Ok<T>(T value) implements ResultProtocol<T> {
        @Override
        public Optional<T> getValue() {
            // For Ok(null), including VOID_SUCCESS, this is empty.
            return Optional.ofNullable(value);
        }

        @Override
        public Optional<Exception> getError() {
            return Optional.empty();
        }
    }

    /**
     * Represents a failed outcome containing an exception.
     * The exception must be non-null. Use {@link ResultProtocol#failure} factory.
     */
    record Fail<T>(Exception error) implements ResultProtocol<T> {
        public Fail {
            // Enforces the non-null error rule for every construction path, including map, filter
            // and mapError.
            Objects.requireNonNull(error,
                    "[ResultProtocol<>] Fail cannot wrap a null exception");
        }

        @Override
        public Optional<T> getValue() {
            return Optional.empty();
        }

        @Override
        public Optional<Exception> getError() {
            return Optional.of(error);
        }
    }
}
