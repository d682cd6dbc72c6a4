// Stand-in for Minecraft's net.minecraft.util.thread.ReentrantBlockableEventLoop (the game is not available here): only the members this project calls.
package net.minecraft.util.thread;

import java.util.concurrent.Executor;

/** The host runs on one thread, so a task given to the loop runs at once. */
public class ReentrantBlockableEventLoop<R extends Runnable> implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
