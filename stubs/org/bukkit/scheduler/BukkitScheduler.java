// Stand-in for Bukkit's scheduler: the server calls tick() after each console line.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long due, Runnable task) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/**
	 * Runs the task on the main thread, on the tick after its delay.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		// The plug-in is ignored; Bukkit refuses tasks from a disabled plug-in.
		tasks.add(new Task(tick + Math.max(1, delay), task));
	}

	public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		CompletableFuture.runAsync(task, CompletableFuture.delayedExecutor(delay * 50, TimeUnit.MILLISECONDS));
	}

	public void tick() {
		tick++;
		List<Task> due = new ArrayList<>();
		tasks.removeIf(task -> task.due <= tick && due.add(task));
		due.forEach(task -> task.task.run());
	}
}
