// Stand-in for Minecraft's net.minecraft.util.Mth (the game is not available here): only the members this project calls.
package net.minecraft.util;

public final class Mth {
    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
