// Stand-in for Minecraft's net.minecraft.server.packs.PackSelectionConfig (the game is not available here): only the members this project calls.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
