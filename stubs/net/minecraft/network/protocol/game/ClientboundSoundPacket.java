// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSoundPacket (the game is not available here): only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A sound played for one client; kept as plain data. */
public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
                                     float volume, float pitch, long seed) {
}
