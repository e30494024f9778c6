// Stand-in for the Bukkit server: it loads the stand-in plug-ins and this plug-in, then reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class here, unlike Bukkit's Server interface; it also loads the plug-ins, enables them in load
 * order and runs console lines.
 */
public class Server {
	/** Name, main class and command of each stand-in plug-in. */
	private static final String[][] STAND_INS = {
			{ "QuickShop", "org.maxgamer.quickshop.QuickShop", "qs" },
			{ "Residence", "com.bekvon.bukkit.residence.Residence", "res" },
			{ "PlotMe", "com.worldcretornica.plotme_core.bukkit.PlotMe_CorePlugin", "plotme" } };

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/**
	 * Loads the named stand-ins, then the plug-in of the plugin.yml on the class path, and enables
	 * them; plug-in data goes to folder/name.
	 */
	public Server(File folder, String... standIns) throws ReflectiveOperationException {
		this.folder = folder;
		for (String name : standIns) {
			String[] plugin = Arrays.stream(STAND_INS).filter(p -> p[0].equals(name)).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("No stand-in plug-in " + name));
			load(new PluginDescriptionFile(name, plugin[1], plugin[2]));
		}
		load(new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml")));
		for (JavaPlugin plugin : pluginManager.getPlugins())
			pluginManager.enablePlugin(plugin);
	}

	private void load(PluginDescriptionFile description) throws ReflectiveOperationException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, description.getName()));
		pluginManager.getPlugins().add(plugin);
	}

	public static void main(String[] args) throws Exception {
		String[] all = Arrays.stream(STAND_INS).map(plugin -> plugin[0]).toArray(String[]::new);
		Server server = new Server(new File("plugins"), args.length > 0 ? args : all);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.line(line);
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}
		server.stop();
	}

	/**
	 * Runs one console line: join, as, or a console command; then one tick.
	 */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			Player player = new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)));
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "as":
			CommandSender sender = players.get(words[1]);
			if (sender == null)
				console.sendMessage(words[1] + " has not joined.");
			else
				dispatch(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
			break;
		default:
			dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		scheduler.tick();
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			if (plugin.isEnabled() && plugin.getDescription().getCommands().contains(label)) {
				// The result is ignored, unlike Bukkit, which sends the command's usage message
				// when onCommand returns false.
				plugin.onCommand(sender, new Command(), label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins())
			pluginManager.disablePlugin(plugin);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Any name gets a world, made on first use and then kept, unlike Bukkit, which returns null
	 * for a world that is not loaded.
	 */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}
}
