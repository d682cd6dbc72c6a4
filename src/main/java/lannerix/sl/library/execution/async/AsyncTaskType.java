package lannerix.sl.library.execution.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * The executors async tasks run on. Each executor is created on first use; once shut down, the
 * next task creates a fresh one.
 */
public enum AsyncTaskType {

    /**
     * Short tasks, on a cached pool that grows with demand.
     */
    LIGHT(() -> Executors.newCachedThreadPool(
            Thread.ofPlatform().name("SL Library Light-", 0).daemon().factory())),

    /**
     * Long, CPU-bound tasks, on a fixed pool that leaves a core to the game.
     */
    HEAVY(() -> Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors() - 1),
            Thread.ofPlatform().name("SL Library Heavy-", 0).daemon().factory()));

    private final Supplier<ExecutorService> factory;
    private ExecutorService executor;

    AsyncTaskType(Supplier<ExecutorService> factory) {
        this.factory = factory;
    }

    synchronized ExecutorService getExecutor() {
        if (executor == null) executor = factory.get();
        return executor;
    }

    /**
     * Shuts the executor down; tasks already submitted still finish.
     */
    public synchronized void shutDownAsyncExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
