// Stand-in for NeoForge's loader interface net.neoforged.fml.event.IModBusEvent (the loader is not available here): a marker for events posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
