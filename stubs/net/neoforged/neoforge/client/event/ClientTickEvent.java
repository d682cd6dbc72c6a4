// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientTickEvent (the game is not available here): posted by the host on the game bus.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
    }
}
