// Stand-in for PlotMe's BukkitLocation.
package com.worldcretornica.plotme_core.bukkit.api;

import com.worldcretornica.plotme_core.api.IBlock;
import com.worldcretornica.plotme_core.api.ILocation;
import com.worldcretornica.plotme_core.api.IWorld;

import org.bukkit.Location;

public class BukkitLocation implements ILocation {
	private final Location location;

	public BukkitLocation(Location location) {
		this.location = location;
	}

	public IWorld getWorld() {
		return new BukkitWorld(location.getWorld());
	}

	@Override
	public int getBlockX() {
		return location.getBlockX();
	}

	public int getBlockY() {
		return location.getBlockY();
	}

	@Override
	public int getBlockZ() {
		return location.getBlockZ();
	}

	public double getX() {
		return location.getX();
	}

	public void setX(double x) {
		location.setX(x);
	}

	public double getY() {
		return location.getY();
	}

	public void setY(double y) {
		location.setY(y);
	}

	public double getZ() {
		return location.getZ();
	}

	public void setZ(double z) {
		location.setZ(z);
	}

	public IBlock getBlock() {
		return new BukkitBlock(location.getBlock());
	}

	public Location getLocation() {
		return location;
	}

	public ILocation add(double x, double y, double z) {
		return new BukkitLocation(location.add(x, y, z));
	}

	public ILocation subtract(double x, double y, double z) {
		return new BukkitLocation(location.subtract(x, y, z));
	}

	@Override
	public ILocation clone() {
		return new BukkitLocation(location.clone());
	}
}
