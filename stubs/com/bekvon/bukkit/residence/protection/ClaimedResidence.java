// Stand-in for Residence's ClaimedResidence: a named box of blocks in one world.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * One box and no subzones, where Residence's residences can have several areas and subzones.
 */
public class ClaimedResidence {
	private final String name;
	private final String owner;
	private final World world;
	private final int[] low = new int[3];
	private final int[] high = new int[3];
	private final FlagPermissions permissions = new FlagPermissions();

	public ClaimedResidence(String name, String owner, World world, int[] corner1, int[] corner2) {
		this.name = name;
		this.owner = owner;
		this.world = world;
		for (int i = 0; i < 3; i++) {
			low[i] = Math.min(corner1[i], corner2[i]);
			high[i] = Math.max(corner1[i], corner2[i]);
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the owner's name, Server_Land for server land
	 */
	public String getOwner() {
		return owner;
	}

	public FlagPermissions getPermissions() {
		return permissions;
	}

	boolean contains(Location loc) {
		int[] block = { loc.getBlockX(), loc.getBlockY(), loc.getBlockZ() };
		for (int i = 0; i < 3; i++)
			if (block[i] < low[i] || block[i] > high[i])
				return false;
		return loc.getWorld() == world;
	}
}
