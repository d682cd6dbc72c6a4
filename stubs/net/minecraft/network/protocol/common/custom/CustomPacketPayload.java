// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload (the game is not available here): only the members this project calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
