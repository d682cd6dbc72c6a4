// Stand-in for the command library's com.mojang.brigadier.Message (not available here): only the members this project calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
