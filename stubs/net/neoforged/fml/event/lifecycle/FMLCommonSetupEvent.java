// Stand-in for NeoForge's loader event net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (the loader is not available here): posted by the host on each mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
