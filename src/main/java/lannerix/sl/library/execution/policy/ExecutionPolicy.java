package lannerix.sl.library.execution.policy;

import lannerix.sl.library.SLLPreferences;
import lannerix.sl.library.exceptions.RunnableConditionalException;
import lannerix.sl.library.functional.UnsafeFunction;
import lannerix.sl.library.functional.UnsafePredicate;
import lannerix.sl.library.functional.UnsafeRunnable;
import lannerix.sl.library.functional.UnsafeSupplier;
import lannerix.sl.library.functional.UnsafeUnaryOperator;

/**
 * Defines the internal execution strategy used by {@link ExecutionTasks} for both domain-specific
 * tasks and general-purpose tasks within the system.
 * <p>
 * These policies determine how functional operations are wrapped, executed, and eventually handled,
 * especially in terms of exception propagation and resilience.
 * </p>
 *
 * <h2>Available Strategies:</h2>
 * <ul>
 *   <li><strong>{@link #RESIST}</strong> — Executes safely if the environment is production,
 *       otherwise aborts on failure.</li>
 *   <li><strong>{@link #ABORT}</strong> — Executes normally, but crashes on failure.</li>
 * </ul>
 *
 * <p>This enum is internal-facing and not recommended for direct use outside {@link ExecutionTasks}.</p>
 *
 * @see ExecutionTasks
 * @see ResultProtocol
 */
public enum ExecutionPolicy {

    /**
     * Attempts to resist critical failures by returning a failed result.
     * <p>
     * If the current instance is a <strong>production</strong> environment, exceptions are
     * caught and returned as a failed {@link ResultProtocol} (predicates still propagate failures).
     * In <strong>development</strong> environments, this behaves identically to {@link #ABORT}.
     * </p>
     *
     * <p><strong>Note:</strong> This mode can mask serious issues, use it responsibly.</p>
     */
    RESIST {
        // The production check runs on every call, so a change in that setting applies from the
        // next call onward.
        @Override
        public <T> ResultProtocol<T> asOperation(T value, UnsafeUnaryOperator<T> operation) {
            if (SLLPreferences.isProduction()) {
                try {
                    return ResultProtocol.success(operation.apply(value));
                } catch (Exception e) {
                    // In production the raw exception is stored in the result without being
                    // wrapped, so the error policy sees the original type.
                    return ResultProtocol.failure(e);
                }
            } else {
                // Outside production, a failure is thrown as a RunnableConditionalException and
                // never becomes a failed result.
                return ABORT.asOperation(value, operation);
            }
        }

        @Override
        public <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier) {
            if (SLLPreferences.isProduction()) {
                try {
                    return ResultProtocol.success(supplier.get());
                } catch (Exception e) {
                    return ResultProtocol.failure(e);
                }
            } else {
                return ABORT.asSupplier(supplier);
            }
        }

        @Override
        public <T, R> ResultProtocol<R> asFunction(T value, UnsafeFunction<T, R> func) {
            if (SLLPreferences.isProduction()) {
                try {
                    return ResultProtocol.success(func.apply(value));
                } catch (Exception e) {
                    return ResultProtocol.failure(e);
                }
            } else {
                return ABORT.asFunction(value, func);
            }
        }

        @Override
        public ResultProtocol<Void> asRunnable(UnsafeRunnable runnable) {
            if (SLLPreferences.isProduction()) {
                try {
                    runnable.run();
                    // Every successful run returns the same shared VOID_SUCCESS instance.
                    return ResultProtocol.VOID_SUCCESS;
                } catch (Exception e) {
                    return ResultProtocol.failure(e);
                }
            } else {
                return ABORT.asRunnable(runnable);
            }
        }

        // Predicates never produce a failed result, even in production. An exception always
        // escapes the call as a RunnableConditionalException.
        @Override
        public <T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> unsafePredicate) {
            if (SLLPreferences.isProduction()) {
                try {
                    return ResultProtocol.success(unsafePredicate.test(value));
                } catch (Exception e) {
                    throw getException(e);
                }
            } else {
                return ABORT.asPredicate(value, unsafePredicate);
            }
        }
    },

    /**
     * Executes normally and lets exceptions propagate as critical failures.
     * <p>
     * This policy ensures that any unintended exception will result in an immediate crash.
     * Intended for scenarios where bugs should surface early and aggressively.
     * </p>
     */
    ABORT {
        // Only Exception is caught. Errors skip getException and reach the caller unwrapped.
        @Override
        public <T> ResultProtocol<T> asOperation(T value, UnsafeUnaryOperator<T> operation) {
            try {
                return ResultProtocol.success(operation.apply(value));
            } catch (Exception e) {
                throw getException(e);
            }
        }

        @Override
        public <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier) {
            try {
                return ResultProtocol.success(supplier.get());
            } catch (Exception e) {
                throw getException(e);
            }
        }

        @Override
        public <T, R> ResultProtocol<R> asFunction(T value, UnsafeFunction<T, R> func) {
            try {
                return ResultProtocol.success(func.apply(value));
            } catch (Exception e) {
                throw getException(e);
            }
        }

        @Override
        public ResultProtocol<Void> asRunnable(UnsafeRunnable runnable) {
            try {
                runnable.run();
                return ResultProtocol.VOID_SUCCESS;
            } catch (Exception e) {
                throw getException(e);
            }
        }

        @Override
        public <T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> unsafePredicate) {
            try {
                return ResultProtocol.success(unsafePredicate.test(value));
            } catch (Exception e) {
                throw getException(e);
            }
        }
    };

    /**
     * An exception that is already a RunnableConditionalException is rethrown as-is, so nested
     * policy calls do not wrap it twice.
     */
    private static RunnableConditionalException getException(Exception e) {
        if (e instanceof RunnableConditionalException already) return already;

        // The wording depends on the production setting at the moment of the throw, not at the
        // moment the task started.
        return new RunnableConditionalException("A fatal error occurred. " +
                (SLLPreferences.isProduction() ? "Given the configuration of your instance," :
                        "Since it is in a development environment, the decision has been made to abort if the " +
                                "instance") +
                " it has been decided to allow the failure to propagate critically throughout your system " +
                "until it crashes. The details of the failure are:", e);
    }

    /**
     * Executes an operation that transforms a value.
     *
     * @param value     The value to transform.
     * @param operation The transformation to apply.
     * @param <T>       The type of the value.
     * @return A {@link ResultProtocol} containing the transformed value or an error.
     */
    public abstract <T> ResultProtocol<T> asOperation(T value, UnsafeUnaryOperator<T> operation);

    /**
     * Executes a runnable task under the selected policy.
     *
     * @return A {@link ResultProtocol} with {@code Void} result or failure info.
     */
    public abstract ResultProtocol<Void> asRunnable(UnsafeRunnable runnable);

    /**
     * Executes a supplier and captures its result.
     *
     * @param supplier The supplier to execute.
     * @param <T>      The type of result.
     * @return A {@link ResultProtocol} with the result or an error.
     */
    public abstract <T> ResultProtocol<T> asSupplier(UnsafeSupplier<T> supplier);

    /**
     * Executes a transformation function.
     *
     * @param value The input value.
     * @param func  The function to apply.
     * @param <T>   The type of the input.
     * @param <R>   The type of the result.
     * @return A {@link ResultProtocol} containing the transformed value or an error.
     */
    public abstract <T, R> ResultProtocol<R> asFunction(T value, UnsafeFunction<T, R> func);

    /**
     * Executes a predicate to test a value.
     *
     * @param value           the object to be passed to the predicate.
     * @param unsafePredicate the evaluation of the value.
     * @return a {@link ResultProtocol} with the results.
     */
    public abstract <T> ResultProtocol<Boolean> asPredicate(T value, UnsafePredicate<T> unsafePredicate);
}
