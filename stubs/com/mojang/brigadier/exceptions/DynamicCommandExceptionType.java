// Stand-in for the command library's com.mojang.brigadier.exceptions.DynamicCommandExceptionType (not available
// here).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object arg) {
        // Unlike Brigadier, the exception does not record this type.
        return new CommandSyntaxException(function.apply(arg));
    }
}
