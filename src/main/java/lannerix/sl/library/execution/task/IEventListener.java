package lannerix.sl.library.execution.task;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Interface to define a target bus for event subscription.
 * Implementations can return a specific bus (e.g., MOD_BUS).
 */
public interface IEventListener {
    /**
     * Default target bus is the standard NeoForge event bus.
     *
     * <p>Override this to return a mod-specific bus for mod lifecycle events.</p>
     *
     * @return The target event bus for subscription.
     */
    default IEventBus getTargetBus() {
        // Mod lifecycle events are not posted on this bus, so listeners for them must override
        // this.
        return NeoForge.EVENT_BUS;
    }
}
