// Stand-in for the command library's com.mojang.brigadier.arguments.BoolArgumentType (not available here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * getExamples keeps the empty default here, while the library's bool type lists true and false.
 */
public class BoolArgumentType implements ArgumentType<Boolean> {
    private static final BoolArgumentType BOOL = new BoolArgumentType();

    public static BoolArgumentType bool() {
        return BOOL;
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        return reader.readBoolean();
    }
}
