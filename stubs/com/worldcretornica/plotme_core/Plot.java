// Stand-in for PlotMe's Plot: its owner and the players it allows.
package com.worldcretornica.plotme_core;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Plot {
	private final UUID ownerId;
	private final Set<UUID> allowed = new HashSet<>();

	public Plot(UUID ownerId) {
		this.ownerId = ownerId;
	}

	public UUID getOwnerId() {
		return ownerId;
	}

	public boolean isAllowed(UUID player) {
		return allowed.contains(player);
	}

	public void addAllowed(UUID player) {
		allowed.add(player);
	}
}
