package lannerix.sl.library.execution.policy;

import lannerix.sl.library.functional.UnsafeRunnable;

/**
 * Runs a task only on the distribution a {@link LogicalPolicy} allows.
 */
public final class LogicalTasks {

    private LogicalTasks() { }

    /**
     * Runs the task through {@link ExecutionTasks} under {@link ExecutionPolicy#RESIST} when the
     * policy's side is valid; otherwise the task is dropped.
     *
     * @param logicalPolicy the side the task may run on.
     * @param errorPolicy   defines how internal failures should be logged or escalated.
     * @param id            unique task identifier used for tracking failures over time.
     * @param runnable      the task to run.
     */
    public static void run(LogicalPolicy logicalPolicy,
                           ErrorPolicy errorPolicy,
                           String id,
                           UnsafeRunnable runnable) {
        if (logicalPolicy.isValidSide()) {
            ExecutionTasks.run(ExecutionPolicy.RESIST, errorPolicy, id, runnable);
        }
    }
}
