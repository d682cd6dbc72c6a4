// Stand-in for Minecraft's net.minecraft.server.packs.PackType (the game is not available here): only the members this project calls.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
