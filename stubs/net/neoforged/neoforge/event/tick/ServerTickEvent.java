// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.ServerTickEvent (the game is not available here): posted by the host on the game bus.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    public static class Post extends ServerTickEvent {
    }
}
