// Stand-in, not the Bukkit API: timer tasks run as the server's ticks go by.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Tasks are keyed by the Runnable, so scheduling it again replaces its timer, where Bukkit
        // would run both.
        tasks.put(task, new long[] {tick + delay, period});
    }

    public void tick(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            tasks.forEach((task, due) -> {
                if (due[0] <= tick) {
                    due[0] += due[1];
                    task.run();
                }
            });
        }
    }
}
