// Stand-in for Minecraft's net.minecraft.core.BlockPos (the game is not available here): only the members this project calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above(int distance) {
        return new BlockPos(x, y + distance, z);
    }
}
