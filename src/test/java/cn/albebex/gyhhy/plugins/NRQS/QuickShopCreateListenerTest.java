package cn.albebex.gyhhy.plugins.NRQS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuickShopCreateListenerTest {
	private static final String CREATED = "Shop created.\n";
	private static final String CANCELLED = "Shop creation cancelled.\n";

	@TempDir
	File plugins;

	private Console start(String config) throws Exception {
		Console console = new Console(plugins, Console.config(config), "QuickShop", "Residence");
		// home is alice's from 0,0 to 20,20 and spawn is server land from 100,100 to 120,120, so
		// block 5,64,5 is inside home, 110,64,110 is inside spawn and 50,64,50 is in neither.
		console.run("res create home alice world 0 0 0 20 255 20", "res create spawn Server_Land world 100 0 100 120 255 120");
		return console;
	}

	@Test
	void theResidenceFlagDecidesInsideAResidence() throws Exception {
		try (Console console = start("")) {
			// Both permissions let bob past the world and residence checks, so only the
			// quickshopcreate flag decides.
			console.run("join bob nrqs.create-world nrqs.create-in-residence");
			String shop = "as bob qs create world 5 64 5";
			String denied = "[bob] §cbob: §6quickshopcreate §cis off in home of alice at world 5 64 5.\n[bob] " + CANCELLED;
			assertEquals(denied, console.run(shop));
			console.run("res set home quickshopcreate true");
			assertEquals("[bob] " + CREATED, console.run(shop));
			// A player's own value wins over the residence's: after set true, pset false refuses
			// again, and after set false, pset true allows.
			console.run("res pset home bob quickshopcreate false");
			assertEquals(denied, console.run(shop));
			console.run("res set home quickshopcreate false", "res pset home bob quickshopcreate true");
			assertEquals("[bob] " + CREATED, console.run(shop));
		}
	}

	@Test
	void adminsWorldListsAndPermissionsComeFirst() throws Exception {
		try (Console console = start("whiteworlds: [white]\nbliackworlds: [black]\n")) {
			console.run("join admin nrqs.admin", "join bob", "join carol nrqs.create-world",
					"join dave nrqs.create-world nrqs.create-in-residence residence.admin",
					"join erin nrqs.create-world nrqs.create-out-residence");
			assertEquals("[admin] " + CREATED, console.run("as admin qs create black 1 64 1"));
			assertEquals("[bob] " + CREATED, console.run("as bob qs create white 1 64 1"));
			assertEquals("[bob] §cNo shops in this world.\n[bob] " + CANCELLED, console.run("as bob qs create black 1 64 1"));
			assertEquals("[bob] §cNo permission for shops in this world.\n[bob] " + CANCELLED,
					console.run("as bob qs create world 50 64 50"));
			// create-world alone allows shops neither outside nor inside a residence.
			assertEquals("[carol] §cNo shops outside residences.\n[carol] " + CANCELLED, console.run("as carol qs create world 50 64 50"));
			assertEquals("[carol] §cNo shops inside residences.\n[carol] " + CANCELLED, console.run("as carol qs create world 5 64 5"));
			// dave passes although home's flag is unset, which refuses bob in the first test,
			// because residence.admin makes him a residence admin.
			assertEquals("[dave] " + CREATED, console.run("as dave qs create world 5 64 5"));
			assertEquals("[erin] " + CREATED, console.run("as erin qs create world 50 64 50"));
		}
	}

	@Test
	void serverLandDefaultFlagAndResidencesOwnMessage() throws Exception {
		try (Console console = start("flag:\n  default: true\nmessages:\n  server-land: Spawn\n")) {
			console.run("join bob nrqs.create-world nrqs.create-in-residence");
			String shop = "as bob qs create world 110 64 110";
			assertEquals("[bob] " + CREATED, console.run(shop));
			console.run("res set spawn quickshopcreate false");
			// spawn's owner is Server_Land, so messages.server-land gives the name shown.
			assertEquals("[bob] §cbob: §6quickshopcreate §cis off in spawn of Spawn at world 110 64 110.\n[bob] " + CANCELLED,
					console.run(shop));
			Files.writeString(new File(plugins, "NoResidenceQuickShop/config.yml").toPath(),
					Console.config("messages:\n  no-residence-flag: <default>\n"));
			console.run("nrqs reload");
			// With <default> the text is Residence's own Flag_Deny message, with %1 filled by the
			// flag and & made §.
			assertEquals("[bob] §cYou don't have the §6quickshopcreate §cflag here.\n[bob] " + CANCELLED, console.run(shop));
		}
	}

	@Test
	void noChecksWhenTheResidenceListenerIsOff() throws Exception {
		try (Console console = start("bliackworlds: [black]\nlisteners:\n  residence: false\n")) {
			// With the residence listener off, even a world in bliackworlds allows the shop.
			assertEquals("[bob] " + CREATED, console.run("join bob", "as bob qs create black 1 64 1"));
		}
	}
}
