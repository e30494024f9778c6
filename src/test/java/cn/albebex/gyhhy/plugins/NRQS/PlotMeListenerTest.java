/*
 * Checks that shop creation in a claimed plot of a plot world is refused to players who neither
 * own the plot nor are allowed on it, and is left alone elsewhere. Each test runs create lines
 * through the console and compares what they print.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PlotMe's plot worlds are kept for the whole run, so each test claims in a world of its own.
 */
class PlotMeListenerTest {
	private static final String CREATED = "Shop created.\n";
	private static final String NOT_ALLOWED = "§cThis plot is not yours.\n";

	@TempDir
	File plugins;

	/**
	 * Makes the world a plot world, claims the plot with block 10,10, id 0;0, for alice, and joins
	 * alice and bob without permissions.
	 */
	private Console start(String world, String config, String... standIns) throws Exception {
		Console console = new Console(plugins, Console.config(config), standIns);
		console.run("plotme world " + world, "plotme claim alice " + world + " 10 10", "join alice", "join bob");
		return console;
	}

	@Test
	void theOwnerAndAllowedPlayersMayCreate() throws Exception {
		try (Console console = start("plots", "", "QuickShop", "PlotMe")) {
			assertEquals("[bob] " + NOT_ALLOWED + "[bob] Shop creation cancelled.\n", console.run("as bob qs create plots 10 64 10"));
			assertEquals("[alice] " + CREATED, console.run("as alice qs create plots 10 64 10"));
			console.run("plotme add bob plots 10 10");
			assertEquals("[bob] " + CREATED, console.run("as bob qs create plots 10 64 10"));
		}
	}

	@Test
	void onlyClaimedPlotsInPlotWorldsAreChecked() throws Exception {
		try (Console console = start("grid", "", "QuickShop", "PlotMe")) {
			assertEquals("[bob] " + CREATED, console.run("as bob qs create flat 10 64 10"));
			// Block x 35 is road: 35 mod 39 is 35, which is not under 32, so there is no plot id
			// and no check.
			assertEquals("[bob] " + CREATED, console.run("as bob qs create grid 35 64 10"));
			// Block 50,50 lies in plot 1;1, which nobody claimed.
			assertEquals("[bob] " + CREATED, console.run("as bob qs create grid 50 64 50"));
			assertEquals("[admin] " + CREATED, console.run("join admin nrqs.admin", "as admin qs create grid 10 64 10"));
		}
	}

	@Test
	void noChecksWhenThePlotListenerIsOff() throws Exception {
		try (Console console = start("off", "listeners:\n  plotme: false\n", "QuickShop", "PlotMe")) {
			assertEquals("[bob] " + CREATED, console.run("as bob qs create off 10 64 10"));
		}
	}

	@Test
	void anEventCancelledBeforeIsLeftAlone() throws Exception {
		// The bliackworlds check cancels first, so no plot message is added.
		try (Console console = start("closed", "bliackworlds: [closed]\n", "QuickShop", "Residence", "PlotMe")) {
			assertEquals("[bob] §cNo shops in this world.\n[bob] Shop creation cancelled.\n",
					console.run("as bob qs create closed 10 64 10"));
		}
	}
}
