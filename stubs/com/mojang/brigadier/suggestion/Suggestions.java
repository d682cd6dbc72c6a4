// Stand-in for the command library's com.mojang.brigadier.suggestion.Suggestions (not available here): the
// suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = list;
    }
}
