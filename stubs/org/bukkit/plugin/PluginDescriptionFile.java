// Stand-in for Bukkit's PluginDescriptionFile: name, main class, version and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final Set<String> commands;

	/**
	 * Reads a plugin.yml.
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// Missing keys give null here, and a missing version gives the text "null", where Bukkit
		// throws InvalidDescriptionException.
		name = (String) yaml.get("name");
		main = (String) yaml.get("main");
		version = String.valueOf(yaml.get("version"));
		commands = ((Map<String, Object>) yaml.getOrDefault("commands", Map.of())).keySet();
	}

	public PluginDescriptionFile(String name, String main, String command) {
		this.name = name;
		this.main = main;
		this.version = "1.0";
		this.commands = Set.of(command);
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
