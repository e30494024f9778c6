// Stand-in for Bukkit's PluginManager: the loaded plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins)
			if (plugin.getName().equals(name))
				return plugin;
		return null;
	}

	public void enablePlugin(Plugin plugin) {
		JavaPlugin java = (JavaPlugin) plugin;
		System.out.println("[" + java.getName() + "] Enabling " + java.getName() + " v" + java.getDescription().getVersion());
		java.setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		JavaPlugin java = (JavaPlugin) plugin;
		if (!java.isEnabled())
			return;
		System.out.println("[" + java.getName() + "] Disabling " + java.getName());
		java.setEnabled(false);
		// The plug-in's scheduled tasks stay queued, unlike Bukkit, which cancels them on disable.
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	/**
	 * Registers the listener's @EventHandler methods, those of private classes too.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared on the listener's own class are found; Bukkit also takes inherited
		// public ones.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/**
	 * Runs the handlers that take this event, in the order they were registered.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
