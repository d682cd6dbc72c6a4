// Stand-in for Minecraft's net.minecraft.server.packs.repository.RepositorySource (the game is not available here): only the members this project calls.
// The host loads a source's packs with source.loadPacks(packs::add).
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
