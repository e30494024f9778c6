/*
 * Checks version comparison, the update texts and the notice sent on join, each reading 2.0 as the
 * latest version from the page served before all tests.
 */
package cn.albebex.gyhhy.plugins.NRQS.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.albebex.gyhhy.plugins.NRQS.Console;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The resource page is served from this machine: every https address is sent to it.
 */
class UpdateTest {
	private static HttpServer site;

	@BeforeAll
	static void serveThePage() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below.
		site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		site.createContext("/", exchange -> {
			byte[] page = "<p>\n<h1>No Residence Quick Shop <span>2.0</span></h1>\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		site.start();
		int port = site.getAddress().getPort();
		// The factory can be set only once per JVM, so it stays for the rest of the run; other
		// protocols get null and keep their default handlers, and the path and query are kept.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
			}
		});
	}

	@AfterAll
	static void stopThePage() {
		site.stop(0);
	}

	@Test
	void versionRules() {
		assertTrue(VersionCheckup.isLastest("1.9.5", "1.9.5"));
		// Parts compare as numbers, so 1.10 is above 1.9, and 1.9.1 is above 1.9 while 1.9 is
		// below 1.9.1.
		assertTrue(VersionCheckup.isLastest("1.10", "1.9"));
		assertFalse(VersionCheckup.isLastest("1.9.4", "1.9.5"));
		assertFalse(VersionCheckup.isLastest("1.9", "1.9.1"));
		assertTrue(VersionCheckup.isLastest("1.9.1", "1.9"));
	}

	@Test
	void theMainsPrintTheLatestVersionFromThePage() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to catch what the two mains print, and it is restored even if one
		// throws.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			UpdateManager.main();
			VersionCheckup.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		// UpdateManager.main prints 2.0 first; the expected text has {} before each colour letter
		// and compares current 1.0 with 2.0.
		assertTrue(text.startsWith("2.0\n{}eNo Residence Quick Shop\n{}bCurrent version: {}e1.0.\n{}bThe lastest version: {}e2.0. {}cNot"));
		assertTrue(text.endsWith("\ntrue\n"));
		assertEquals("{}eNo Residence Quick Shop\n{}bCurrent version: {}e2.0.\n{}bThe latest version: {}e2.0. {}3You are lastest version now!",
				UpdateManager.run("2.0"));
	}

	@Test
	void joiningPlayersWithThePermissionSeeTheNotice(@TempDir File plugins) throws Exception {
		// The config is given raw so that update stays true; Console.config would set it false.
		try (Console console = new Console(plugins, "update: true\n", "QuickShop")) {
			// This waits up to 100 times 50 ms, five seconds, for the notice from the check.
			for (int i = 0; i < 100 && !console.printed().contains("Not lastest version"); i++)
				Thread.sleep(50);
			assertTrue(console.printed().contains("§bThe lastest version: §e2.0. §cNot lastest version!!!"));
			String joined = console.run("join alice nrqs.update", "join bob");
			assertTrue(joined.contains("[alice] §bThe lastest version: §e2.0. §cNot lastest version!!!"));
			// bob lacks nrqs.update, so he gets no line at all.
			assertFalse(joined.contains("[bob]"));
		}
	}
}
