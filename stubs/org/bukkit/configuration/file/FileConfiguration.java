// Stand-in for Bukkit's FileConfiguration and YamlConfiguration, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Values are read by dotted paths; a path missing from the file falls back to the defaults, then to
 * the default given.
 */
public class FileConfiguration {
	private Map<?, ?> values = Map.of();
	private final Map<?, ?> defaults;

	public FileConfiguration(InputStream defaults) {
		this.defaults = defaults == null ? Map.of() : read(defaults);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			values = read(in);
		} catch (YAMLException ex) {
			throw new InvalidConfigurationException(ex);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders must already exist, while Bukkit creates them on save.
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean value ? value : def;
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number value ? value.intValue() : def;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map ? def : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values)
			values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\."))
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		return section;
	}

	private static Map<?, ?> read(InputStream in) {
		Object map = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		return map instanceof Map<?, ?> ? (Map<?, ?>) map : Map.of();
	}
}
