package cn.albebex.gyhhy.plugins.NRQS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

/**
 * The stand-in server started in a test folder, with what it prints collected.
 */
public class Console implements AutoCloseable {
	/**
	 * Kept at class load so that close can put back the real stream.
	 */
	private static final PrintStream OUT = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Server server;

	/**
	 * @param config the plug-in's config.yml, or null to leave it to the plug-in
	 */
	public Console(File plugins, String config, String... standIns) throws Exception {
		if (config != null) {
			File file = new File(plugins, "NoResidenceQuickShop/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		// The static flag outlives a test, so each console starts with it off.
		NoResidenceQuickShop.debug = false;
		// Redirected before the server starts so that its start-up lines are captured too.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		server = new Server(plugins, standIns);
	}

	public static String config(String more) {
		// update: false keeps the plug-in from checking for a newer version.
		return "update: false\n" + more;
	}

	public String printed() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	/**
	 * @return what these console lines printed
	 */
	public String run(String... lines) {
		// Cleared first so that only these lines' output is returned.
		printed.reset();
		for (String line : lines)
			server.line(line);
		return printed();
	}

	@Override
	public void close() {
		// Stopped before the stream is restored so that shutdown lines still go to the buffer.
		server.stop();
		System.setOut(OUT);
	}
}
