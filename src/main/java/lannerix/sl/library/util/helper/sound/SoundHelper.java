/*
 * Plays a registered sound at a player, either to that player alone through a direct packet or to
 * the level around the player's block position. The two shorter overloads pass a volume and pitch
 * of 1 and take the level-wide path.
 */
package lannerix.sl.library.util.helper.sound;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Utility class for playing server-side or targeted sounds to specific players or entire worlds.
 * <p>
 * Supports local sounds (with optional pitch and volume), as well as player-specific audio packets.
 * </p>
 */

public class SoundHelper {
    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level) {
        PlaySound(soundPath, player, level, 1f, 1f, false);
    }

    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch) {
        PlaySound(soundPath, player, level, volume, pitch, false);
    }
    public static void PlaySound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch, boolean onlyPlayer) {
        // A player that is not a ServerPlayer falls through to the level-wide branch even when
        // onlyPlayer is true.
        if (onlyPlayer && player instanceof ServerPlayer serverPlayer) {

            // Unregistered locations throw IllegalArgumentException here.
            Holder<SoundEvent> soundHolder = BuiltInRegistries.SOUND_EVENT.getHolder(
                    ResourceKey.create(BuiltInRegistries.SOUND_EVENT.key(), soundPath)
            ).orElseThrow(() -> new IllegalArgumentException("Sound not registered in registry: " + soundPath));

            // The packet uses the player's exact coordinates and a seed taken from the level's
            // random.
            serverPlayer.connection.send(new ClientboundSoundPacket(
                    soundHolder,
                    SoundSource.PLAYERS,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    volume,
                    pitch,
                    level.getRandom().nextLong()
            ));
        } else {
            // Passing null as the excluded player lets every nearby listener hear the sound, the
            // player included; an unregistered location fails at requireNonNull.
            level.playSound(
                    null,
                    player.blockPosition(),
                    Objects.requireNonNull(BuiltInRegistries.SOUND_EVENT.get(soundPath)),
                    SoundSource.PLAYERS,
                    volume,
                    pitch
            );
        }
    }
}
