// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (the game is not available here): only the members this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
