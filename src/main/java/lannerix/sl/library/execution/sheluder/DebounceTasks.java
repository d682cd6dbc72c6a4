package lannerix.sl.library.execution.sheluder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

/**
 * The pending debounced tasks, by id.
 */
public final class DebounceTasks {

    private DebounceTasks() { }

    private static final Map<String, ScheduledFuture<?>> PENDING = new ConcurrentHashMap<>();

    /**
     * Cancels every pending debounced task.
     */
    public static void shutDownDebounce() {
        PENDING.values().forEach(future -> future.cancel(false));
        PENDING.clear();
    }
}
