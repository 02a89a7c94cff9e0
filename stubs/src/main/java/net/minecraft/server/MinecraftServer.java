// Stand-in for Minecraft's server: a tick counter and a queue of tasks run on the next tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // Called by the host; tasks queued while it runs wait a tick.
    public void tick() {
        tickCount++;
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
    }
}
