// Stand-in for Minecraft's net.minecraft.util.RandomSource (the game is not available here): only the members this project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    long nextLong();

    static RandomSource create() {
        return new Random()::nextLong;
    }
}
