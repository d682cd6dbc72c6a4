package lannerix.sl.library.execution.policy;

import java.util.function.BooleanSupplier;

import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Defines thread execution policies to safely handle task scheduling
 * on Minecraft's lifecycle threads (Client or Server).
 *
 * <p>This enum acts as a strategy to validate if execution is allowed
 * based on the current environment state.</p>
 *
 * @see net.neoforged.fml.loading.FMLEnvironment
 */
public enum ThreadPolicy {
    /**
     * Policy for Client-side execution. Tasks are only scheduled
     * if the current environment is physical client.
     */
    CLIENT_MAIN_THREAD(FMLEnvironment.dist::isClient),

    /**
     * Policy for Server-side execution. Tasks are always scheduled
     * on the given loop thread.
     */
    SERVER_MAIN_THREAD(() -> true);

    /**
     * For CLIENT_MAIN_THREAD, the method reference binds the dist value read when this enum is
     * first initialised. Only isClient() is evaluated on each call.
     */
    private final BooleanSupplier condition;

    ThreadPolicy(final BooleanSupplier condition) {
        this.condition = condition;
    }

    /**
     * Checks if the current environment is eligible for this policy.
     *
     * <p>Example: {@code CLIENT_MAIN_THREAD} returns false if called
     * within a Dedicated Server context.</p>
     *
     * @return {@code true} if the execution environment is valid.
     */
    public boolean isValidThread() {
        return condition.getAsBoolean();
    }

    /**
     * Safely schedules a task on the specified Minecraft thread according to this policy.
     *
     * <p>If the execution environment is invalid (e.g., calling {@code CLIENT_MAIN_THREAD}
     * from the Server), the task is silently ignored.</p>
     *
     * <p>Example usage:</p>
     * <pre>{@code
     * // Schedules on client if active, otherwise nothing happens
     * ThreadPolicy.CLIENT_MAIN_THREAD.execute(minecraft, () -> {
     *     renderer.doSomething();
     * });
     * }</pre>
     *
     * @param <T>    The specific type of ReentrantBlockableEventLoop (Minecraft or MinecraftServer).
     * @param thread The thread to schedule the task on.
     * @param task   The runnable task to execute.
     */
    public <T extends ReentrantBlockableEventLoop<?>> void execute(
            final T thread,
            final Runnable task
    ) {
        // When the condition is false, the task is dropped. It is neither run nor queued for
        // later. SERVER_MAIN_THREAD always passes.
        if (condition.getAsBoolean()) {
            thread.execute(task);
        }
    }
}
