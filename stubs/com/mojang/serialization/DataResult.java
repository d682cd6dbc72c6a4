// Stand-in for the serialization library's com.mojang.serialization.DataResult (not available here): a value or
// an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message; // null on success

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * An error holds only a message, never a partial value, so map and flatMap drop everything on
     * error; the library's errors can carry a partial result that these calls still transform.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public boolean isError() {
        return message != null;
    }

    public Optional<Error<R>> error() {
        return isError() ? Optional.of(new Error<>(message)) : Optional.empty();
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return isSuccess() ? success(function.apply(value)) : error(message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<? extends R2>> function) {
        if (isError()) return error(message);
        DataResult<? extends R2> next = function.apply(value);
        return next.isSuccess() ? success(next.value) : error(next.message);
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(message.get());
        return value;
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error[" + message.get() + "]";
    }

    public record Error<R>(Supplier<String> messageSupplier) {
        public String message() {
            return messageSupplier.get();
        }
    }
}
