package lannerix.sl.library.execution.task;

/**
 * A task run once each tick by a {@link TickTask} runner until it reports that it is done.
 */
@FunctionalInterface
public interface ITickTask {

    /**
     * Runs one tick of the task.
     *
     * @return {@code true} once the task is done and must not run again.
     */
    boolean tick();
}
