// Stand-in for QuickShop's Shop: where the shop stands.
package org.maxgamer.quickshop.Shop;

import org.bukkit.Location;

public class Shop {
	private final Location location;

	public Shop(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
