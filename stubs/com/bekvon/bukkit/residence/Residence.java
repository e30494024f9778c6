// Stand-in for the Residence plug-in: residences with flags, made by the console commands `res create`, `res set` and `res pset`.
package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.containers.lm;
import com.bekvon.bukkit.residence.permissions.PermissionManager;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.FlagPermissions;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Residence extends JavaPlugin {
	private final ResidenceManager residenceManager = new ResidenceManager();
	private final PermissionManager permissionManager = new PermissionManager();
	/** The world's flags: none are set, so every check gives its default. */
	private final FlagPermissions worldPermissions = new FlagPermissions();

	public ResidenceManager getResidenceManager() {
		return residenceManager;
	}

	public PermissionManager getPermissionManager() {
		return permissionManager;
	}

	/**
	 * The player is ignored: outside a residence this gives one empty flag set for everyone, where
	 * Residence gives the world's flags for the player's group.
	 */
	public FlagPermissions getPermsByLocForPlayer(Location loc, Player player) {
		ClaimedResidence res = residenceManager.getByLoc(loc);
		return res == null ? worldPermissions : res.getPermissions();
	}

	/**
	 * Sends the message with %1, %2, ... filled from the variables and & codes made colours.
	 */
	public void msg(Player player, lm message, Object... variables) {
		String text = message.getMessage();
		for (int i = 0; i < variables.length; i++)
			text = text.replace("%" + (i + 1), String.valueOf(variables[i]));
		player.sendMessage(text.replace('&', '§'));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String sub = args.length > 0 ? args[0] : "";
		ClaimedResidence res = args.length > 1 ? residenceManager.getByName(args[1]) : null;
		// Residence creates a residence from a player's selection; here the name, owner, world and
		// both corners come on the command line.
		if (sub.equals("create") && args.length == 10) {
			residenceManager.addResidence(new ClaimedResidence(args[1], args[2], getServer().getWorld(args[3]),
					corner(args, 4), corner(args, 7)));
			sender.sendMessage("Residence " + args[1] + " created.");
		} else if (sub.equals("set") && args.length == 4 && res != null) {
			res.getPermissions().setFlag(args[2], Boolean.parseBoolean(args[3]));
			sender.sendMessage("Flag set.");
		} else if (sub.equals("pset") && args.length == 5 && res != null) {
			res.getPermissions().setPlayerFlag(args[2], args[3], Boolean.parseBoolean(args[4]));
			sender.sendMessage("Flag set.");
		} else {
			sender.sendMessage("Usage: res create <name> <owner> <world> <x1> <y1> <z1> <x2> <y2> <z2>"
					+ " | res set <name> <flag> true|false | res pset <name> <player> <flag> true|false");
		}
		return true;
	}

	private static int[] corner(String[] args, int from) {
		return new int[] { Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]) };
	}
}
