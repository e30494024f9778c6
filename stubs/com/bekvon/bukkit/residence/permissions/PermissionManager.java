// Stand-in for Residence's PermissionManager.
package com.bekvon.bukkit.residence.permissions;

import org.bukkit.entity.Player;

public class PermissionManager {
	public boolean isResidenceAdmin(Player player) {
		return player.hasPermission("residence.admin");
	}
}
