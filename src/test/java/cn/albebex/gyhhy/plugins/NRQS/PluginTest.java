package cn.albebex.gyhhy.plugins.NRQS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bekvon.bukkit.residence.containers.Flags;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {
	@TempDir
	File plugins;

	@Test
	void enablesWithAllThreeAndAddsTheFlag() throws Exception {
		try (Console console = new Console(plugins, Console.config("flag:\n  name: shopflag\n"), "QuickShop", "Residence", "PlotMe")) {
			// The flag named in the config has been added to Residence's Flags, so values() lists
			// it and valueOf finds it.
			assertTrue(List.of(Flags.values()).contains(Flags.valueOf("shopflag")));
			assertTrue(console.run("join bob", "as bob qs create world 1 64 1")
					.contains("[bob] §cNo permission for shops in this world."));
		}
	}

	@Test
	void withoutQuickShopWritesTheConfigAndDisablesOnTheNextTick() throws Exception {
		// No config is written ahead, so the plug-in writes its own; without QuickShop it reports
		// this at once but disables only after a further console line has run, here an empty one.
		try (Console console = new Console(plugins, null, "Residence", "PlotMe")) {
			assertTrue(console.printed().contains("unfound QuickShop"));
			assertTrue(new File(plugins, "NoResidenceQuickShop/config.yml").isFile());
			assertFalse(console.printed().contains("Disabling NoResidenceQuickShop"));
			assertTrue(console.run("").contains("Disabling NoResidenceQuickShop"));
			// Once the plug-in is disabled, the server no longer knows its command.
			assertEquals("Unknown command: nrqs\n", console.run("nrqs"));
		}
	}

	@Test
	void commandsShowTheirTexts() throws Exception {
		try (Console console = new Console(plugins, Console.config(""), "QuickShop")) {
			String about = "§bNoResidenceQuickShop §cv§e1.0\n§cv§e1.0§b by §4ExampleAuthor§e!\n";
			assertEquals(about, console.run("nrqs"));
			// nrqs alone and nrqs about print the same text.
			assertEquals(about, console.run("nrqs about"));
			assertTrue(console.run("nrqs author").startsWith("§bAuthor: §eExampleAuthor§b!\n"));
			assertEquals("§4Unknown subcommand.\n", console.run("nrqs what"));
			assertEquals("[bob] §bYou don't have the permission to §3reload §bthis plugin.\n",
					console.run("join bob", "as bob nrqs reload"));
		}
	}

	@Test
	void reloadTakesAChangedConfig() throws Exception {
		try (Console console = new Console(plugins, Console.config(""), "QuickShop", "Residence")) {
			Files.writeString(new File(plugins, "NoResidenceQuickShop/config.yml").toPath(),
					Console.config("bliackworlds: [nether]\n"));
			assertTrue(console.run("nrqs reload").endsWith("§aConfig reloaded\n"));
			assertTrue(console.run("join bob", "as bob qs create nether 1 64 1")
					.contains("[bob] §cNo shops in this world."));
		}
	}

	@Test
	void debugLinesAndDebugSXStoreOnReload() throws Exception {
		try (Console console = new Console(plugins, Console.config("debug: true\n"), "QuickShop")) {
			// debugSX is static and outlives this test, so the finally block sets it back even
			// when an assertion fails.
			NoResidenceQuickShop.debugSX = true;
			File folder = new File(plugins, "NoResidenceQuickShop");
			String printed = console.run("nrqs reload");
			assertTrue(printed.contains("§c[§fNoResidenceQuickShop§c]§e[DEBUG]§b debug mode was enable..."));
			assertTrue(printed.contains(new File(folder, "config.yml").getPath()));
			List<String> store = Files.readAllLines(new File(folder, "store.config.yml").toPath());
			// The store file starts with a file: line naming the config, then debug: false, though
			// the config read had debug: true.
			assertTrue(store.get(0).startsWith("file:") && store.get(0).endsWith("config.yml"));
			assertEquals("debug: false", store.get(1));
		} finally {
			NoResidenceQuickShop.debugSX = false;
		}
	}
}
