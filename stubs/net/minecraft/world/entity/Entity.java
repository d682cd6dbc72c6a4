// Stand-in for Minecraft's net.minecraft.world.entity.Entity (the game is not available here): only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Position, look rotation (yaw 0 looks toward +Z, positive pitch looks down), box and state. */
public class Entity {
    private final Level level;
    private final EntityType<?> type;
    private double x, y, z;
    private float yRot, xRot;
    public float width = 0.6F, height = 1.8F, eyeHeight = 1.62F;
    public int tickCount;
    private boolean removed;
    private boolean addedToLevel;
    private CompoundTag persistentData;

    public Entity(Level level) {
        this.level = level;
        // The type comes from the entity's class here, so all entities of one class share one
        // type; the game passes the EntityType to the constructor.
        this.type = EntityType.of(getClass());
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /**
     * The partial tick is ignored and the eye sits a fixed eyeHeight above the feet; the game
     * interpolates between the previous and current position.
     */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(x, y + eyeHeight, z);
    }

    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float distanceTo(Entity other) {
        return (float) position().distanceTo(other.position());
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean isAddedToLevel() {
        return addedToLevel;
    }

    public void onAddedToLevel() {
        addedToLevel = true;
    }

    /** Removes the entity from its level. */
    public void discard() {
        removed = true;
        addedToLevel = false;
        level.entities.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }
}
