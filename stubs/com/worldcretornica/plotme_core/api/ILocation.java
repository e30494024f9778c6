// Stand-in for PlotMe's ILocation.
package com.worldcretornica.plotme_core.api;

public interface ILocation {
	int getBlockX();

	int getBlockZ();
}
