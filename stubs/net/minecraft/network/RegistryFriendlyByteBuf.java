// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf (the game is not available here): only the members this project calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
