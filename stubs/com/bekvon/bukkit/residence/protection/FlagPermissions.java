// Stand-in for Residence's FlagPermissions: the flags set on a residence and on players in it.
package com.bekvon.bukkit.residence.protection;

import com.bekvon.bukkit.residence.containers.Flags;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FlagPermissions {
	private final Map<String, Boolean> flags = new HashMap<>();
	private final Map<String, Map<String, Boolean>> playerFlags = new HashMap<>();

	public void setFlag(String flag, boolean value) {
		flags.put(flag, value);
	}

	public void setPlayerFlag(String player, String flag, boolean value) {
		playerFlags.computeIfAbsent(player, name -> new HashMap<>()).put(flag, value);
	}

	/**
	 * @return the player's own value, else the residence's, else def
	 */
	public boolean playerHas(Player player, Flags flag, boolean def) {
		Boolean value = playerFlags.getOrDefault(player.getName(), Map.of()).get(flag.name());
		if (value == null)
			value = flags.get(flag.name());
		return value == null ? def : value;
	}
}
