// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource (the game is not available here): only the members this project calls.
package net.minecraft.server.packs.repository;

public enum PackSource {
    BUILT_IN
}
