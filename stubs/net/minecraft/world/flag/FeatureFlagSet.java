// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet (the game is not available here): only the members this project calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
