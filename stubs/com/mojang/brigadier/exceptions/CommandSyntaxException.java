// Stand-in for the command library's com.mojang.brigadier.exceptions.CommandSyntaxException (not available here).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) {
        super(message.getString());
    }
}
