// Stand-in for the command library's com.mojang.brigadier.CommandDispatcher (not available here): registers
// command trees and runs a typed line against a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Parses the line (a leading '/' is dropped) and runs the command it reaches. A line that matches no
     * command, stops before one, or has an argument its type refuses throws CommandSyntaxException.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.startsWith("/") ? input.substring(1) : input;
        CommandSyntaxException[] error = {null};
        CommandContext<S> context = parse(root, new StringReader(line), source, List.of(), Map.of(), error);
        if (context == null) {
            throw error[0] != null ? error[0] : new CommandSyntaxException(() -> "Unknown or incomplete command: " + line);
        }
        return context.getCommand().run(context);
    }

    // Depth first over the children in registration order; the first path ending at a command wins.
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source,
                                    List<ParsedCommandNode<S>> nodes, Map<String, Object> arguments,
                                    CommandSyntaxException[] error) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            if (!child.getRequirement().test(source)) continue;
            Map<String, Object> args = new HashMap<>(arguments);
            try {
                if (child.getType() == null) {
                    while (reader.canRead() && reader.peek() != ' ') reader.skip();
                    if (!reader.getString().substring(start, reader.getCursor()).equals(child.getName())) continue;
                } else {
                    args.put(child.getName(), child.getType().parse(reader));
                    if (reader.canRead() && reader.peek() != ' ') {
                        int at = reader.getCursor();
                        throw new CommandSyntaxException(() -> "Expected whitespace to end one argument at position " + at);
                    }
                }
                List<ParsedCommandNode<S>> path = new ArrayList<>(nodes);
                path.add(new ParsedCommandNode<>(child));
                if (!reader.canRead()) {
                    if (child.getCommand() != null) return new CommandContext<>(source, args, path, child.getCommand());
                    continue;
                }
                reader.skip();
                if (!reader.canRead()) continue;
                CommandContext<S> found = parse(child, reader, source, path, args, error);
                if (found != null) return found;
            } catch (CommandSyntaxException e) {
                error[0] = e;
            }
        }
        reader.setCursor(start);
        return null;
    }
}
