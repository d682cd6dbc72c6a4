// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlotGroup (the game is not available here): only the members this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY,
    MAINHAND
}
