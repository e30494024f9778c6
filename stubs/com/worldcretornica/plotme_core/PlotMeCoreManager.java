// Stand-in for PlotMe's PlotMeCoreManager: square plots in a grid, with roads between them.
package com.worldcretornica.plotme_core;

import com.worldcretornica.plotme_core.api.ILocation;
import com.worldcretornica.plotme_core.api.IWorld;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlotMeCoreManager {
	private static final PlotMeCoreManager instance = new PlotMeCoreManager();
	private static final int PLOT_SIZE = 32;
	private static final int ROAD_WIDTH = 7;

	private final Set<String> plotWorlds = new HashSet<>();
	/** Claimed plots by world name and plot id. */
	private final Map<String, Plot> plots = new HashMap<>();

	public static PlotMeCoreManager getInstance() {
		return instance;
	}

	public void addPlotWorld(String world) {
		plotWorlds.add(world);
	}

	public boolean isPlotWorld(IWorld world) {
		return plotWorlds.contains(world.getName());
	}

	/**
	 * @return the id "x;z" of the plot that holds the block, or "" on a road
	 */
	public String getPlotId(ILocation loc) {
		int size = PLOT_SIZE + ROAD_WIDTH;
		int x = loc.getBlockX();
		int z = loc.getBlockZ();
		if (Math.floorMod(x, size) >= PLOT_SIZE || Math.floorMod(z, size) >= PLOT_SIZE)
			return "";
		return Math.floorDiv(x, size) + ";" + Math.floorDiv(z, size);
	}

	/**
	 * @return the claimed plot, or null
	 */
	public Plot getPlotById(String id, IWorld world) {
		return plots.get(world.getName() + "/" + id);
	}

	public void addPlot(String id, IWorld world, Plot plot) {
		plots.put(world.getName() + "/" + id, plot);
	}
}
