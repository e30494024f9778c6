// Stand-in for PlotMe's BukkitBlock.
package com.worldcretornica.plotme_core.bukkit.api;

import com.worldcretornica.plotme_core.api.IBlock;

import org.bukkit.block.Block;

/**
 * Unlike PlotMe's BukkitBlock, this offers no methods on the held block.
 */
public class BukkitBlock implements IBlock {
	private final Block block;

	public BukkitBlock(Block block) {
		this.block = block;
	}
}
