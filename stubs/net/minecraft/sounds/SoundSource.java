// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (the game is not available here): only the members this project calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
