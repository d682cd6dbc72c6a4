package lannerix.sl.library.execution.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Task factories by id, so that STCTickTask and CTSTickTask can rebuild a task on the receiving
 * side from the data its sender wrote.
 */
public final class TickTaskRegistry {

    private TickTaskRegistry() { }

    private static final Map<String, Function<FriendlyByteBuf, ITickTask>> FACTORIES = new ConcurrentHashMap<>();

    /**
     * Registers the factory that rebuilds the task sent under this id. It must read exactly the
     * data the sender's writer wrote, in the same order. A later registration replaces an earlier one.
     *
     * @param id      the id the packets carry.
     * @param factory reads the task's data and builds the task.
     */
    public static void register(String id, Function<FriendlyByteBuf, ITickTask> factory) {
        FACTORIES.put(id, factory);
    }

    /**
     * Rebuilds the task registered under this id from the buffer.
     *
     * @return the task, or {@code null} if no factory is registered for the id.
     */
    public static ITickTask get(String id, FriendlyByteBuf buffer) {
        Function<FriendlyByteBuf, ITickTask> factory = FACTORIES.get(id);
        return factory != null ? factory.apply(buffer) : null;
    }
}
