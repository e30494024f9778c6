// Stand-in for the PlotMe plug-in: plot worlds and plots, made by the console commands `plotme world`, `plotme claim` and `plotme add`.
package com.worldcretornica.plotme_core.bukkit;

import com.worldcretornica.plotme_core.Plot;
import com.worldcretornica.plotme_core.PlotMeCoreManager;
import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitWorld;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotMe_CorePlugin extends JavaPlugin {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		PlotMeCoreManager manager = PlotMeCoreManager.getInstance();
		String sub = args.length > 0 ? args[0] : "";
		if (sub.equals("world") && args.length == 2) {
			manager.addPlotWorld(args[1]);
			sender.sendMessage(args[1] + " is a plot world.");
		} else if ((sub.equals("claim") || sub.equals("add")) && args.length == 5) {
			Location loc = new Location(getServer().getWorld(args[2]), Double.parseDouble(args[3]), 0,
					Double.parseDouble(args[4]));
			BukkitWorld world = new BukkitWorld(loc.getWorld());
			String id = manager.getPlotId(new BukkitLocation(loc));
			Plot plot = manager.getPlotById(id, world);
			UUID player = new Player(args[1], Set.of()).getUniqueId();
			if (!manager.isPlotWorld(world) || id.isEmpty()) {
				sender.sendMessage("No plot there.");
			} else if (sub.equals("claim") && plot == null) {
				manager.addPlot(id, world, new Plot(player));
				sender.sendMessage("Plot " + id + " claimed by " + args[1] + ".");
			} else if (sub.equals("add") && plot != null) {
				plot.addAllowed(player);
				sender.sendMessage(args[1] + " is allowed on plot " + id + ".");
			} else {
				sender.sendMessage(plot == null ? "Plot " + id + " is not claimed." : "Plot " + id + " is claimed already.");
			}
		} else {
			sender.sendMessage("Usage: plotme world <world> | plotme claim <owner> <world> <x> <z> | plotme add <player> <world> <x> <z>");
		}
		return true;
	}
}
