package lannerix.sl.library.execution.async;

import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.functional.UnsafeRunnable;

/**
 * Runs tasks off the calling thread, on the executor of an {@link AsyncTaskType}.
 */
public final class AsyncTasks {

    private AsyncTasks() { }

    /**
     * Submits the task and returns at once. The task runs through {@link ExecutionTasks} under
     * {@link ExecutionPolicy#RESIST} with the given error policy.
     *
     * @param type        the executor to run on.
     * @param errorPolicy defines how internal failures should be logged or escalated.
     * @param id          unique task identifier used for tracking failures over time.
     * @param runnable    the task to run.
     */
    public static void runAsyncTask(AsyncTaskType type,
                                    ErrorPolicy errorPolicy,
                                    String id,
                                    UnsafeRunnable runnable) {
        type.getExecutor().execute(() -> ExecutionTasks.run(ExecutionPolicy.RESIST, errorPolicy, id, runnable));
    }
}
