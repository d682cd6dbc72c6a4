package lannerix.sl.library.execution.sheluder;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the scheduler of delayed tasks.
 */
public final class SchedulerTask {

    private SchedulerTask() { }

    private static ScheduledExecutorService scheduler;

    /**
     * Shuts the scheduler down and cancels every task still waiting on it.
     */
    public static synchronized void shutDownScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
