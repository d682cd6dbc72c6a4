// Stand-in for NeoForge's net.neoforged.neoforge.event.server.ServerStoppingEvent (the game is not available here): posted by the host on the game bus.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppingEvent extends Event {
}
