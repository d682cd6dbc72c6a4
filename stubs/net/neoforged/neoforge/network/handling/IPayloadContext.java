// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext (NeoForge is not available here): only the members this project calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player. */
    Player player();

    /** Runs the task at once (the host has one thread). */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
