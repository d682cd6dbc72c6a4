// Stand-in for Minecraft's net.minecraft.server.packs.PackLocationInfo (the game is not available here): only the members this project calls.
package net.minecraft.server.packs;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackSource;

public record PackLocationInfo(String id, Component title, PackSource source, Optional<?> knownPackInfo) {
}
