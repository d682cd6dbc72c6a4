package lannerix.sl.library.execution.task;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The coroutines of each side, each one a sequence of steps.
 */
public enum Coroutine {
    CLIENT,
    SERVER;

    private final List<Iterator<?>> coroutines = new CopyOnWriteArrayList<>();

    /**
     * Drops every coroutine of this side; their remaining steps never run.
     */
    public void stop() {
        coroutines.clear();
    }
}
