package lannerix.sl.library.execution.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tick task runners of each side. SLLCore ticks {@link #SERVER} each server tick and
 * {@link #CLIENT} each client tick.
 */
public enum TickTask {
    CLIENT,
    SERVER;

    private final List<ITickTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * Runs the task once each tick of this side, starting with the next tick, until it is done.
     */
    public void start(ITickTask task) {
        tasks.add(task);
    }

    /**
     * Drops every running task.
     */
    public void stop() {
        tasks.clear();
    }

    /**
     * Ticks each running task once and drops those that are done. A task started during this tick
     * first runs on the next one.
     */
    public void tick() {
        for (ITickTask task : tasks) {
            if (task.tick()) tasks.remove(task);
        }
    }
}
