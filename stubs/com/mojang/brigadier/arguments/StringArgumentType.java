// Stand-in for the command library's com.mojang.brigadier.arguments.StringArgumentType (not available here): a
// word or a quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * getExamples keeps the empty default, while the library's type lists sample words and quoted
 * phrases.
 */
public class StringArgumentType implements ArgumentType<String> {
    private static final StringArgumentType STRING = new StringArgumentType();

    public static StringArgumentType string() {
        return STRING;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return reader.readString();
    }
}
