package lannerix.sl.library.execution.control;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The record of task ids that have already run once.
 */
public final class RunOnceTask {

    private RunOnceTask() { }

    private static final Set<String> DONE = ConcurrentHashMap.newKeySet();

    /**
     * Forgets every task that has run, so each may run once again.
     */
    public static void clearOnceTask() {
        DONE.clear();
    }
}
