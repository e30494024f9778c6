// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;
	private boolean enabled;

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Runs onEnable or onDisable on every call, unlike Bukkit, which acts only when the state
		// changes.
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public InputStream getResource(String name) {
		// Looks on the class path that all plug-ins share, unlike Bukkit, which reads from the
		// plug-in's own jar.
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public FileConfiguration getConfig() {
		if (newConfig == null)
			reloadConfig();
		return newConfig;
	}

	/**
	 * Loads config.yml from the data folder, with the jar's config.yml as its defaults.
	 */
	public void reloadConfig() {
		newConfig = new FileConfiguration(getResource("config.yml"));
		try {
			if (configFile.exists())
				newConfig.load(configFile);
		} catch (IOException | InvalidConfigurationException ex) {
			System.out.println("Cannot load " + configFile + ": " + ex);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
