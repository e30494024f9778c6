/*
 * Decides whether a player may create a QuickShop shop; when not, it cancels the ShopCreateEvent
 * and returns the message to show. run checks in order: already cancelled, nrqs.admin, world
 * whitelist, world blacklist, the per-world permission, the in- or out-of-residence permission,
 * Residence admin, then the configured Residence flag. call wraps run: it skips everything when
 * Residence support is off, and colors and sends any non-empty message. The event handler forwards
 * to call.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import com.bekvon.bukkit.residence.containers.lm;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.FlagPermissions;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.maxgamer.quickshop.Shop.Shop;
import org.maxgamer.quickshop.Shop.ShopCreateEvent;

public class QuickShopCreateListener implements Listener {
	private final NoResidenceQuickShop plugin;

	/**
	 * 构造
	 * 
	 * @param pl <br>
	 *           实例化对象
	 */
	public QuickShopCreateListener(NoResidenceQuickShop pl) {
		plugin = pl;
		// Debug is switched off around these two calls, so they print nothing, and its prior value
		// is restored afterwards.
		boolean waz= NoResidenceQuickShop.debug;
		NoResidenceQuickShop.debug = false;
		pl.debug("You are a hacker, no??? Who knows... hahahahahahahahahahahahahahaha. ");
		pl.debug("Bye, Dirrrrrrrrrrrrrrrrrrrrrrrrrrrrrrty hacker. Good luck to you.");
		NoResidenceQuickShop.debug = waz;
	}

	/**
	 * 处理条件接口
	 * @param event {@link ShopCreateEvent}
	 * @param plugin plugin {@link NoResidenceQuickShop}
	 */
	public static void call(ShopCreateEvent event,NoResidenceQuickShop plugin) {
		if (!NoResidenceQuickShop.residenceSupport) {
			plugin.debug("Residence Close, stop");
			return;
		}
		Player player = event.getPlayer();
		plugin.debug("Call {Event Runnable}");
		final String mess = run(event, plugin);
		plugin.debug("Message return = {0}",mess);
		// Null or empty means allowed, or blocked with no configured message.
		if(mess == null || mess.isEmpty())
			return;
		player.sendMessage(StringHelper.color(mess));
	}

	/**
	 * 处理接口
	 * @param event {@link ShopCreateEvent}
	 * @param plugin plugin {@link NoResidenceQuickShop}
	 */
	public static String run(ShopCreateEvent event,NoResidenceQuickShop plugin) {
		if (event.isCancelled()) {
			plugin.debug("Event Cancel...");
			return null;
		}
		Player player = event.getPlayer();
		plugin.debug("function call...");
		String mess = null;
		if (player.hasPermission("nrqs.admin")) {
			event.setCancelled(false);
			plugin.debug("Admin, break.");
			return mess;
		}
		Shop shop = event.getShop();
		Location loc = shop.getLocation();
		plugin.debug("locate=§e{0}",loc);
		// The whitelist is checked first, so a world on both lists is allowed, skipping every
		// later check, including the flag.
		if(plugin.getWhiteWorlds().contains(loc.getWorld().getName())) {
			plugin.debug("white list, allow!");
			return mess;
		}
		if(plugin.getBlackWorlds().contains(loc.getWorld().getName())) {
			event.setCancelled(true);
			mess = plugin.getConfig().getString("messages.blackworld",null);
			plugin.debug("black list, block!");
			return mess;
		}
		// E.g. a shop in world "world_nether" needs nrqs.create-world_nether.
		if(!player.hasPermission("nrqs.create-"+loc.getWorld().getName())) {
			event.setCancelled(true);
			plugin.debug("no world persmission: §e{0}",loc.getWorld().getName());
			mess = plugin.getConfig().getString("messages.no-world-permission",null);
			return mess;
		}
		// Null means the location lies in no residence, which selects the out-of-residence
		// permission check.
		ClaimedResidence res = plugin.getResidencePlugin().getResidenceManager().getByLoc(loc);
		if (res == null) {
			plugin.debug("empty res!");
			if (!player.hasPermission("nrqs.create-out-residence")) {
				plugin.debug("no out-residence permssion, block!");
				event.setCancelled(true);
				mess = plugin.getConfig().getString("messages.out-of-residence", null);
				return mess;
			}
		} else {
			if (!player.hasPermission("nrqs.create-in-residence")) {
				plugin.debug("no in-residence permssion, block!");
				event.setCancelled(true);
				mess = plugin.getConfig().getString("messages.in-residence", null);
				return mess;
			}
		}
		// Residence admins pass even inside residences whose flag would deny them.
		if(plugin.getResidencePlugin().getPermissionManager().isResidenceAdmin(player)){
			plugin.debug("Residence Admin, Allow!");
			return mess;
		}
		if(res!=null) {
			FlagPermissions fp = plugin.getResidencePlugin().getPermsByLocForPlayer(loc,player);
			// The flag default is used when the player has no explicit setting of the flag.
			boolean cr = fp.playerHas(player, plugin.getMainFlag(),plugin.getFlagDefault());
			if(!cr) {
				event.setCancelled(true);
				plugin.debug("No Residence Flag allowed. Block!!");
				mess = plugin.getConfig().getString("messages.no-residence-flag", null);
				if(mess != null) {
					// "<default>" sends Residence's own flag-deny message and returns null, so
					// call sends nothing further.
					if(mess.equals("<default>")) {
						plugin.getResidencePlugin().msg(player, lm.Flag_Deny, plugin.getMainFlag());
						return null;
					}
					// Placeholders are added without clearing the shared map, under its lock, and
					// apply to the configured message text.
					final HashMap<String,Object> args = NoResidenceQuickShop.format_args;
					synchronized(args) {
					args.put("flag_name",plugin.getMainFlag());
					args.put("player",player.getName());
					args.put("loc:x",loc.getBlockX());
					args.put("loc:y",loc.getBlockY());
					args.put("loc:z",loc.getBlockZ());
					args.put("loc:world",loc.getWorld().getName());
					args.put("res:name",res.getName());
					String owner = res.getOwner();
					// Land owned by "Server_Land" is shown with messages.server-land, default
					// "Server".
					if(owner.equals("Server_Land"))
						owner = plugin.getConfig().getString("messages.server-land","Server");
					args.put("res:owner",owner);
					mess = StringHelper.variable(mess, args);
					}
				}
			}
		}
		// Null when the creation passes every check.
		return mess;
	}

	/**
	 * 事件监听
	 * @param event {@link ShopCreateEvent}
	 */
	@EventHandler
	public void call(ShopCreateEvent event) {
		plugin.debug("Event listener call!");
		call(event, plugin);
	}
}
