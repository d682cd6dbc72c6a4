// Stand-in for Minecraft's net.minecraft.client.Camera (the game is not available here): only the members this project calls.
// The host calls setup (which places it at the entity's eyes) and setRotation; move shifts it along its own axes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean initialized;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.initialized = true;
        this.entity = entity;
        this.position = entity.getEyePosition(partialTick);
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Forward by blocks, up by yDiff, left by xDiff, relative to the look rotation. */
    public void move(float blocks, float yDiff, float xDiff) {
        double y = Math.toRadians(yRot);
        double p = Math.toRadians(xRot);
        double sy = Math.sin(y), cy = Math.cos(y), sp = Math.sin(p), cp = Math.cos(p);
        position = position.add(
                -sy * cp * blocks - sy * sp * yDiff + cy * xDiff,
                -sp * blocks + cp * yDiff,
                cy * cp * blocks + cy * sp * yDiff + sy * xDiff);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }
}
