// Stand-in for PlotMe's IWorld.
package com.worldcretornica.plotme_core.api;

public interface IWorld {
	String getName();
}
