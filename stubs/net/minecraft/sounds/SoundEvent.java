// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (the game is not available here): only the members this project calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent();
    }
}
