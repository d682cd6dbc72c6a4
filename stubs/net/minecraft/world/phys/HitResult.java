// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (the game is not available here): only the members this project calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    private final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS,
        BLOCK
    }
}
