// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (the game is not available here): only the members this project calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
