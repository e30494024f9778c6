// Stand-in for QuickShop's ShopCreateEvent.
package org.maxgamer.quickshop.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ShopCreateEvent extends Event implements Cancellable {
	private final Shop shop;
	private final Player player;
	private boolean cancelled;

	public ShopCreateEvent(Shop shop, Player player) {
		this.shop = shop;
		this.player = player;
	}

	public Shop getShop() {
		return shop;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
