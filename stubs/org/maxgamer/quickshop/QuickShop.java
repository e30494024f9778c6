// Stand-in for the QuickShop plug-in: `qs create <world> <x> <y> <z>` lets a player try to create a shop.
package org.maxgamer.quickshop;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.maxgamer.quickshop.Shop.Shop;
import org.maxgamer.quickshop.Shop.ShopCreateEvent;

public class QuickShop extends JavaPlugin {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player player) || args.length != 5 || !args[0].equals("create")) {
			sender.sendMessage("Usage (players only): qs create <world> <x> <y> <z>");
			return true;
		}
		Location location = new Location(getServer().getWorld(args[1]), Double.parseDouble(args[2]),
				Double.parseDouble(args[3]), Double.parseDouble(args[4]));
		ShopCreateEvent event = new ShopCreateEvent(new Shop(location), player);
		getServer().getPluginManager().callEvent(event);
		player.sendMessage(event.isCancelled() ? "Shop creation cancelled." : "Shop created.");
		return true;
	}
}
