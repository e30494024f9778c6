// Stand-in for PlotMe's IBlock.
package com.worldcretornica.plotme_core.api;

public interface IBlock {
}
