package lannerix.sl.library.execution.policy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.exceptions.ProcessLassoException;

/**
 * The {@code ErrorPolicy} enum defines how task execution errors should be handled.
 * Each policy determines the level of reaction to runtime exceptions.
 *
 * <p>Currently supported policies:</p>
 * <ul>
 *     <li>{@link #IGNORE} – Does nothing with the result.</li>
 *     <li>{@link #DEPURATE} – Logs thrown exceptions and, if enabled in config, escalates recurring
 *         failures into {@link ProcessLassoException}s.</li>
 * </ul>
 *
 * <p>These policies are typically passed in through {@link ExecutionTasks} methods
 * as part of task execution pipelines.</p>
 *
 * @see ExecutionTasks
 * @see ResultProtocol
 */
public enum ErrorPolicy {

    /**
     * Performs no action or logging in case of failure. Simply returns the result as-is.
     */
    IGNORE {
        // A failed result is neither inspected nor logged here, so the caller receives it exactly
        // as the execution policy produced it.
        @Override
        public <T> ResultProtocol<T> handle(String id, ResultProtocol<T> result) {
            return result;
        }
    },

    /**
     * Logs any error that occurs during execution, and optionally escalates
     * recurring errors into {@link ProcessLassoException}s.
     *
     * <p>Tasks that fail repeatedly too many times are escalated by throwing an
     * exception, based on internal thresholds.</p>
     */
    DEPURATE {
        // Allow a base threshold of 300 failures before triggering the escalation,
        // with a ±25% jitter applied to this base number.
        private static final int BASE_THRESHOLD = 300;
        // Each threshold is 300 times a factor drawn from [0.75, 1.25) and then rounded, which
        // gives values from 225 up to 375.
        private static final double JITTER_RATIO = 0.25;

        // This state belongs to the single DEPURATE constant and is shared by every caller and
        // thread, so concurrent collections are used. All three structures are keyed by task id.
        // LOGGED_ERRORS holds ids whose current failure streak has already been reported.
        private final Set<String> LOGGED_ERRORS = ConcurrentHashMap.newKeySet();
        private final Map<String, Integer> FAILURE_COUNTS = new ConcurrentHashMap<>();
        private final Map<String, Integer> THRESHOLDS = new ConcurrentHashMap<>();

        /**
         * Handles a potentially failed task result and optionally escalates it.
         *
         * @param <T>    The result type of the task.
         * @param id     Unique ID of the task (used for tracking failures).
         * @param result Result of the task execution.
         * @return The original result unless escalation is enforced (in which case the exception is thrown).
         */
        @Override
        public <T> ResultProtocol<T> handle(String id, ResultProtocol<T> result) {
            // A null or empty id turns off all tracking. Failures pass through without being
            // logged, counted or escalated.
            if (id == null || id.isEmpty()) return result;

            if (result.isFailure()) {
                Exception exception = result.getError().orElse(null);
                if (exception == null) {
                    // Without an exception there is nothing to throw, so only log which task failed.
                    SLLibrary.LOGGER.error("[Error Policy] Task '{}' failed critically but no exception was available.", id);
                    return result;
                }

                // add returns true only for the first failure of a streak, so the full report is
                // logged once and later failures stay silent. Escalation does not clear this set,
                // so a streak that restarts after a throw is not reported again.
                if (LOGGED_ERRORS.add(id)) {
                    SLLibrary.LOGGER.error(getErrorBuilder(id, exception), exception);
                }

                // While escalation is disabled in config, failures are logged but never counted,
                // so the counting maps stay empty.
                if (!SLLibraryConfigFile.getAllowProcessException()) return result;

                // The atomic merge keeps concurrent failures of the same id from losing
                // increments. The first failure yields 1.
                int count = FAILURE_COUNTS.merge(id, 1, Integer::sum);
                // The threshold is rolled once per streak and kept until the id escalates or
                // recovers, so each id can escalate at a different count.
                int threshold = THRESHOLDS.computeIfAbsent(id, k -> rollThreshold());

                // Both entries are removed before throwing. The next failure therefore starts
                // again from 1 with a freshly rolled threshold.
                if (count >= threshold) {
                    FAILURE_COUNTS.remove(id);
                    THRESHOLDS.remove(id);
                    throw new ProcessLassoException(getLassoErrorBuilder(id, count, exception), exception);
                }
            } else {
                // Counters only exist for ids that were first added to LOGGED_ERRORS, so a success
                // for an id that was never logged has nothing to clear.
                if (LOGGED_ERRORS.remove(id)) {
                    SLLibrary.LOGGER.info("[SL Library] Task '{}' has recovered after previous failures...", id);
                    FAILURE_COUNTS.remove(id);
                    THRESHOLDS.remove(id);
                }
            }

            return result;
        }

        // Example: a jitter of 1.1 gives round(300 * 1.1) = 330 failures before escalation.
        private int rollThreshold() {
            double jitter = 1 + ThreadLocalRandom.current().nextDouble(-JITTER_RATIO, JITTER_RATIO);
            return (int) Math.round(BASE_THRESHOLD * jitter);
        }
    };

    /**
     * Handles the outcome of a task based on the selected policy.
     *
     * @param id     A unique string identifying the task.
     * @param result The result of the task execution.
     * @param <T>    The type of the result.
     * @return The processed result.
     */
    public abstract <T> ResultProtocol<T> handle(String id, ResultProtocol<T> result);

    @NotNull
    private static String getErrorBuilder(String id, Exception exception) {
        // Only one level is unwrapped, so a deeper cause chain shows just the message of the first
        // cause. That message may be null.
        Throwable cause = exception.getCause() != null ? exception.getCause() : exception;

        return "\n" +
                "[SL Library] Runtime task failure detected.\n" +
                "=================================================================\n" +
                "Task ID      : " + id + "\n" +
                "Thread       : " + Thread.currentThread().getName() + "\n" +
                "Brief Cause  : " + cause.getMessage() + "\n" +
                "=================================================================\n";
    }

    @NotNull
    private static String getLassoErrorBuilder(String id, int count, Exception exception) {
        // The report is built before the exception is thrown, so the count is the value that
        // reached the threshold.
        Throwable cause = exception.getCause() != null ? exception.getCause() : exception;

        return "\n" +
                "[SL Library] Runtime task failure threshold exceeded.\n" +
                "=================================================================\n" +
                "Task ID      : " + id + "\n" +
                "Total Errors : " + count + "\n" +
                "Thread       : " + Thread.currentThread().getName() + "\n" +
                "Brief Cause  : " + cause.getMessage() + "\n" +
                "=================================================================\n";
    }

}
