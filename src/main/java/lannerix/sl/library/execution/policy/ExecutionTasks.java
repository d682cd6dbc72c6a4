package lannerix.sl.library.execution.policy;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.annotations.FastForwardOperation;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.annotations.ThreadSafe;
import lannerix.sl.library.functional.UnsafeFunction;
import lannerix.sl.library.functional.UnsafePredicate;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeSupplier;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * There are three families of overloads. With an error policy and id, results are tracked and may
 * escalate. With only an execution policy, failures are dropped or thrown without tracking. The
 * FastForward overloads swallow every Exception with no logging at all. Errors are never caught by
 * any of them.
 */
@ThreadSafe
@ErrorHandled
public final class ExecutionTasks {

    /**
     * This class only holds static helpers and cannot be instantiated.
     */
    private ExecutionTasks() { }

    /**
     * Applies an operation to a value.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param value           the object to be passed into the operation (e.g. a ByteBuf).
     * @param operation       a function to apply with the value.
     * @param <T>             type of the object used in the handling.
     */
    public static <T> void operate(ExecutionPolicy executionPolicy,
                                   ErrorPolicy errorPolicy,
                                   String id,
                                   T value,
                                   UnsafeUnaryOperator<T> operation) {
        // The error policy only sees a result if the execution policy returns one. Under ABORT, or
        // RESIST outside production, a failure is thrown here and handle never counts it.
        ResultProtocol<T> execution = executionPolicy.asOperation(value, operation);
        // The handled result is discarded, so only the side effects of the error policy matter:
        // logging, recovery tracking, or a thrown ProcessLassoException.
        errorPolicy.handle(id, execution);
    }

    @OpaqueMethod
    public static <T> void operate(ExecutionPolicy executionPolicy,
                                   T value,
                                   UnsafeUnaryOperator<T> operation) {
        // Under RESIST in production, a failed result is returned and then dropped here, so the
        // failure goes unnoticed.
        executionPolicy.asOperation(value, operation);
    }

    @OpaqueMethod
    @FastForwardOperation
    public static <T> void operate(T value, UnsafeUnaryOperator<T> operation) {
        try {
            // The operator's return value is ignored. This overload is only useful when the
            // operation changes the value in place.
            operation.apply(value);
        } catch (Exception ignored) {
            return;
        }
    }

    @OpaqueMethod
    @FastForwardOperation
    public static <T> void operate(T value, UnsafeUnaryOperator<T> operation, Runnable otherTask) {
        try {
            operation.apply(value);
        } catch (Exception ignored) {
            return;
        } finally {
            // otherTask runs after both success and failure, but it is not guarded. An exception
            // it throws reaches the caller and replaces any Error coming from the operation.
            otherTask.run();
        }
    }

    /**
     * Applies an operation to a value and returns the result.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param value           the object to be passed into the operation (e.g. a ByteBuf).
     * @param operation       a function to apply with the value.
     * @param <T>             type of the object used in the handling.
     * @return a {@link ResultProtocol} describing the outcome of the task: success and value,
     * or failure and error.
     */
    public static <T> ResultProtocol<T> operateAndGetResult(ExecutionPolicy executionPolicy,
                                                            ErrorPolicy errorPolicy,
                                                            String id,
                                                            T value,
                                                            UnsafeUnaryOperator<T> operation) {
        ResultProtocol<T> execution = executionPolicy.asOperation(value, operation);
        // The caller may get back a failed result. With DEPURATE, a ProcessLassoException can be
        // thrown instead once the threshold is reached.
        return errorPolicy.handle(id, execution);
    }

    @OpaqueMethod
    public static <T> ResultProtocol<T> operateAndGetResult(ExecutionPolicy executionPolicy,
                                                            T value,
                                                            UnsafeUnaryOperator<T> operation) {
        return executionPolicy.asOperation(value, operation);
    }

    /**
     * Runs a {@link UnsafeRunnable} function.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param runnable        the function to run.
     */
    public static void run(ExecutionPolicy executionPolicy,
                           ErrorPolicy errorPolicy,
                           String id,
                           UnsafeRunnable runnable) {
        ResultProtocol<Void> execution = executionPolicy.asRunnable(runnable);
        errorPolicy.handle(id, execution);
    }

    @OpaqueMethod
    public static void run(ExecutionPolicy executionPolicy, UnsafeRunnable runnable) {
        executionPolicy.asRunnable(runnable);
    }

    @OpaqueMethod
    @FastForwardOperation
    public static void run(UnsafeRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception ignored) {
            return;
        }
    }

    @OpaqueMethod
    @FastForwardOperation
    public static void run(UnsafeRunnable runnable, Runnable otherTask) {
        try {
            runnable.run();
        } catch (Exception ignored) {
            return;
        } finally {
            otherTask.run();
        }
    }

    /**
     * Runs a {@link UnsafeRunnable} function and returns the result.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param runnable        the function to run.
     * @return a {@link ResultProtocol} describing the outcome of the task.
     */
    public static ResultProtocol<Void> runAndGetResult(ExecutionPolicy executionPolicy,
                                                       ErrorPolicy errorPolicy,
                                                       String id,
                                                       UnsafeRunnable runnable) {
        ResultProtocol<Void> execution = executionPolicy.asRunnable(runnable);
        return errorPolicy.handle(id, execution);
    }

    @OpaqueMethod
    public static ResultProtocol<Void> runAndGetResult(ExecutionPolicy executionPolicy, UnsafeRunnable runnable) {
        return executionPolicy.asRunnable(runnable);
    }

    /**
     * Safely retrieves a value using a supplier with fallback.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param fallback        a fallback if the retrieved value is {@code null} or an error occurs.
     * @param <T>             the result type of the supplier.
     * @return the result of the supplier, or {@code fallback} if it fails.
     */
    public static <T> T getAndFallback(ExecutionPolicy executionPolicy,
                                       ErrorPolicy errorPolicy,
                                       String id,
                                       UnsafeSupplier<T> supplier,
                                       T fallback) {
        ResultProtocol<T> execution = executionPolicy.asSupplier(supplier);
        // Under ABORT a supplier exception is thrown before this line runs. In that case the
        // fallback is only used when the returned value is empty.
        return errorPolicy.handle(id, execution).getValue().orElse(fallback);
    }

    /**
     * Retrieves a value from a supplier in a resilient way.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param fallback        a fallback if the retrieved value is {@code null} or an error occurs.
     * @param <T>             the result type of the supplier.
     * @return the result of the supplier, or {@code fallback} if it fails.
     */
    @OpaqueMethod
    public static <T> T getAndFallback(ExecutionPolicy executionPolicy,
                                       UnsafeSupplier<T> supplier,
                                       T fallback) {
        // No id is given here, so repeated failures are neither logged nor escalated.
        return executionPolicy.asSupplier(supplier).getValue().orElse(fallback);
    }

    /**
     * Same as {@link #getAndFallback(ExecutionPolicy, UnsafeSupplier, Object)}, but without any
     * {@link ResultProtocol} wrapping: any exception is swallowed and {@code fallback} is returned.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T> T getAndFallback(UnsafeSupplier<T> supplier, T fallback) {
        // Unlike the policy-based overloads, a null returned by the supplier is passed back as-is
        // rather than replaced by the fallback.
        try {
            return supplier.get();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Same as {@link #getAndFallback(UnsafeSupplier, Object)}, additionally running {@code otherTask}
     * once the supplier has finished, whether it failed or not.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T> T getAndFallback(UnsafeSupplier<T> supplier, T fallback, Runnable otherTask) {
        try {
            return supplier.get();
        } catch (Exception ignored) {
            return fallback;
        } finally {
            // otherTask runs after the supplier's value or the fallback has already been chosen,
            // but before the caller receives it.
            otherTask.run();
        }
    }

    /**
     * Retrieves a value using a provided supplier.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param <T>             the result type of the supplier.
     * @return the value of the supplier, or {@code null} if the result was unsuccessful.
     */
    public static <T> T get(ExecutionPolicy executionPolicy,
                            ErrorPolicy errorPolicy,
                            String id,
                            UnsafeSupplier<T> supplier) {
        ResultProtocol<T> execution = executionPolicy.asSupplier(supplier);
        // A null return cannot be told apart from a failure. Use getRaw when the difference
        // matters.
        return errorPolicy.handle(id, execution).getValue().orElse(null);
    }

    /**
     * Retrieves a value using a provided supplier.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param <T>             the result type of the supplier.
     * @return the value of the supplier, or {@code null} if the result was unsuccessful.
     */
    @OpaqueMethod
    public static <T> T get(ExecutionPolicy executionPolicy, UnsafeSupplier<T> supplier) {
        // Under RESIST in production this returns null on failure. Under ABORT it throws instead.
        return executionPolicy.asSupplier(supplier).getValue().orElse(null);
    }

    /**
     * Same as {@link #get(ExecutionPolicy, UnsafeSupplier)}, but without any
     * {@link ResultProtocol} wrapping: any exception is swallowed and {@code null} is returned.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T> T get(UnsafeSupplier<T> supplier) {
        try {
            return supplier.get();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Same as {@link #get(UnsafeSupplier)}, additionally running {@code otherTask}
     * once the supplier has finished, whether it failed or not.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T> T get(UnsafeSupplier<T> supplier, Runnable otherTask) {
        try {
            return supplier.get();
        } catch (Exception ignored) {
            return null;
        } finally {
            otherTask.run();
        }
    }

    /**
     * Retrieves a value using a provided supplier.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param <T>             the result type of the supplier.
     * @return the result of this task represented in a {@link ResultProtocol}.
     */
    public static <T> ResultProtocol<T> getRaw(ExecutionPolicy executionPolicy,
                                               ErrorPolicy errorPolicy,
                                               String id,
                                               UnsafeSupplier<T> supplier) {
        // This is the only supplier overload that lets the caller inspect the error of a failed
        // result.
        ResultProtocol<T> execution = executionPolicy.asSupplier(supplier);
        return errorPolicy.handle(id, execution);
    }

    /**
     * Retrieves a value using a provided supplier.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param supplier        a task that supplies a value without consuming a parameter.
     * @param <T>             the result type of the supplier.
     * @return the result of this task represented in a {@link ResultProtocol}.
     */
    @OpaqueMethod
    public static <T> ResultProtocol<T> getRaw(ExecutionPolicy executionPolicy, UnsafeSupplier<T> supplier) {
        return executionPolicy.asSupplier(supplier);
    }

    /**
     * Transforms input data.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the transformed {@link R}, or null if the transformation fails.
     */
    public static <T, R> R transform(ExecutionPolicy executionPolicy,
                                     ErrorPolicy errorPolicy,
                                     String id,
                                     T input,
                                     UnsafeFunction<T, R> function) {
        // Both a failed result and an empty value turn into null. transformAndGetResult keeps them
        // apart.
        ResultProtocol<R> execution = executionPolicy.asFunction(input, function);
        return errorPolicy.handle(id, execution).getValue().orElse(null);
    }

    /**
     * Transforms input data.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the transformed {@link R}, or null if the transformation fails.
     */
    @OpaqueMethod
    public static <T, R> R transform(ExecutionPolicy executionPolicy, T input, UnsafeFunction<T, R> function) {
        return executionPolicy.asFunction(input, function).getValue().orElse(null);
    }

    /**
     * Same as {@link #transform(ExecutionPolicy, Object, UnsafeFunction)}, but without any
     * {@link ResultProtocol} wrapping: any exception is swallowed and {@code null} is returned.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T, R> R get(T input, UnsafeFunction<T, R> function) {
        try {
            // This overload is named get rather than transform, but it follows the same
            // swallow-and-return-null rule as the other FastForward overloads.
            return function.apply(input);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Same as {@link #get(Object, UnsafeFunction)}, additionally running {@code otherTask}
     * once the function has finished, whether it failed or not.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T, R> R get(T input, UnsafeFunction<T, R> function, Runnable otherTask) {
        try {
            return function.apply(input);
        } catch (Exception ignored) {
            return null;
        } finally {
            // otherTask runs whether the function returns or throws. An exception from otherTask
            // itself reaches the caller.
            otherTask.run();
        }
    }

    /**
     * Transforms input data in a resilient way that ensures a return.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param fallback        a fallback if the result value is {@code null}.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the transformed {@link R}, or {@code fallback} if the
     * transformation fails.
     */
    public static <T, R> R transformAndFallback(ExecutionPolicy executionPolicy,
                                                ErrorPolicy errorPolicy,
                                                String id,
                                                T input,
                                                UnsafeFunction<T, R> function,
                                                R fallback) {
        ResultProtocol<R> execution = executionPolicy.asFunction(input, function);
        // With DEPURATE, a failure can throw ProcessLassoException here instead of returning the
        // fallback.
        return errorPolicy.handle(id, execution).getValue().orElse(fallback);
    }

    /**
     * Transforms input data in a resilient way that ensures a return.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param fallback        a fallback if the result value is {@code null}.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the transformed {@link R}, or {@code fallback} if the transformation fails.
     */
    @OpaqueMethod
    public static <T, R> R transformAndFallback(ExecutionPolicy executionPolicy,
                                                T input,
                                                UnsafeFunction<T, R> function,
                                                R fallback) {
        return executionPolicy.asFunction(input, function).getValue().orElse(fallback);
    }

    /**
     * Same as {@link #transformAndFallback(ExecutionPolicy, Object, UnsafeFunction, Object)}, but without any
     * {@link ResultProtocol} wrapping: any exception is swallowed and {@code fallback} is returned.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T, R> R transformAndFallback(T input, UnsafeFunction<T, R> function, R fallback) {
        try {
            // A null result from the function is returned unchanged. The fallback is only used
            // when an exception is thrown.
            return function.apply(input);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Same as {@link #transformAndFallback(Object, UnsafeFunction, Object)}, additionally running
     * {@code otherTask} once the function has finished, whether it failed or not.
     */
    @OpaqueMethod
    @FastForwardOperation
    public static <T, R> R transformAndFallback(T input, UnsafeFunction<T, R> function, R fallback, Runnable otherTask) {
        try {
            return function.apply(input);
        } catch (Exception ignored) {
            return fallback;
        } finally {
            otherTask.run();
        }
    }

    /**
     * Transforms input data and returns the result.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              unique task identifier used for tracking failures over time.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the result of this task represented in a {@link ResultProtocol}.
     */
    public static <T, R> ResultProtocol<R> transformAndGetResult(ExecutionPolicy executionPolicy,
                                                                 ErrorPolicy errorPolicy,
                                                                 String id,
                                                                 T input,
                                                                 UnsafeFunction<T, R> function) {
        ResultProtocol<R> execution = executionPolicy.asFunction(input, function);
        // A failed result is returned to the caller rather than turned into null.
        return errorPolicy.handle(id, execution);
    }

    /**
     * Transforms input data and returns the result.
     *
     * @param executionPolicy defines how transformation errors should be handled.
     * @param input           the starting data.
     * @param function        a function that transforms data.
     * @param <T>             the input type (e.g. String)
     * @param <R>             the output type (e.g. String)
     * @return the result of this task represented in a {@link ResultProtocol}.
     */
    @OpaqueMethod
    public static <T, R> ResultProtocol<R> transformAndGetResult(ExecutionPolicy executionPolicy,
                                                                 T input,
                                                                 UnsafeFunction<T, R> function) {
        return executionPolicy.asFunction(input, function);
    }

    /**
     * Tests the provided value against the given predicate, using the appropriate execution and error policies.
     * <p>
     * This method wraps the predicate evaluation in a policy-controlled pipeline that allows
     * handling of failures, logging, or escalation based on the system's configuration.
     * </p>
     *
     * @param executionPolicy defines how failure propagation to the caller should be handled.
     * @param errorPolicy     defines how internal failures should be logged or escalated.
     * @param id              a unique identifier used to track failures for this particular task.
     * @param value           the input value to be tested.
     * @param predicate       the {@link UnsafePredicate} to evaluate the value.
     * @param <T>             the type of the value being tested.
     * @return {@code true} if the value matches the predicate, {@code false} otherwise.
     */
    public static <T> boolean test(ExecutionPolicy executionPolicy,
                                   ErrorPolicy errorPolicy,
                                   String id,
                                   T value,
                                   UnsafePredicate<T> predicate) {
        ResultProtocol<Boolean> execution = executionPolicy.asPredicate(value, predicate);
        // asPredicate either succeeds or throws, so the error policy here only ever sees
        // successes. For DEPURATE, such a success clears the tracking state of this id.
        return errorPolicy.handle(id, execution).getValue().orElse(false);
    }

    /**
     * Same as {@link #test(ExecutionPolicy, ErrorPolicy, String, Object, UnsafePredicate)}, but without
     * an error policy.
     */
    @OpaqueMethod
    public static <T> boolean test(ExecutionPolicy executionPolicy, T value, UnsafePredicate<T> predicate) {
        // A predicate exception is thrown under both policies. false is returned only for an empty
        // value, never as a result of an error.
        return executionPolicy.asPredicate(value, predicate).getValue().orElse(false);
    }

    @OpaqueMethod
    @FastForwardOperation
    public static <T> boolean test(T value, UnsafePredicate<T> predicate) {
        try {
            // Unlike the policy-based overloads, an exception from the predicate turns into false
            // here.
            return predicate.test(value);
        } catch (Exception e) {
            return false;
        }
    }

    @OpaqueMethod
    @FastForwardOperation
    public static <T> boolean test(T value, UnsafePredicate<T> predicate, Runnable otherTask) {
        try {
            return predicate.test(value);
        } catch (Exception e) {
            return false;
        } finally {
            // otherTask runs after the predicate has been evaluated, whichever outcome it had.
            otherTask.run();
        }
    }
}
