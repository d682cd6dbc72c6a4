// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (the game is not available here): only the members this project calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;

public class MinecraftServer extends ReentrantBlockableEventLoop<Runnable> {
    /** Set by the host. */
    public PackRepository packRepository;
    public boolean pvp = true;
    /** Every pack id list reloadResources was asked for, in order. */
    public final List<List<String>> reloadRequests = new ArrayList<>();

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        reloadRequests.add(List.copyOf(selectedIds));
        return CompletableFuture.completedFuture(null);
    }

    public boolean isPvpAllowed() {
        return pvp;
    }
}
