// Stand-in for the game's net.minecraft.commands.CommandSourceStack (the game is not available here): who runs a
// command. The host builds it; feedback is printed as plain text and kept in public lists.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** Every message sent, success or failure, in order. */
    public final List<Component> feedback = new ArrayList<>();
    /** Only the messages sent with sendFailure. */
    public final List<Component> failures = new ArrayList<>();

    /** server is null for a client-side source. */
    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        feedback.add(text);
        System.out.println(text.getString());
    }

    public void sendFailure(Component message) {
        feedback.add(message);
        failures.add(message);
        System.out.println(message.getString());
    }
}
