// Stand-in for Residence's ResidenceManager.
package com.bekvon.bukkit.residence.protection;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public class ResidenceManager {
	private final Map<String, ClaimedResidence> residences = new LinkedHashMap<>();

	/**
	 * @return the residence that holds the block at loc, or null
	 */
	public ClaimedResidence getByLoc(Location loc) {
		for (ClaimedResidence res : residences.values())
			if (res.contains(loc))
				return res;
		return null;
	}

	public ClaimedResidence getByName(String name) {
		return residences.get(name);
	}

	public void addResidence(ClaimedResidence res) {
		residences.put(res.getName(), res);
	}
}
