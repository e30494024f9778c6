// Stand-in for PlotMe's BukkitWorld.
package com.worldcretornica.plotme_core.bukkit.api;

import com.worldcretornica.plotme_core.api.IWorld;

import org.bukkit.World;

public class BukkitWorld implements IWorld {
	private final World world;

	public BukkitWorld(World world) {
		this.world = world;
	}

	@Override
	public String getName() {
		return world.getName();
	}

	public World getWorld() {
		return world;
	}
}
