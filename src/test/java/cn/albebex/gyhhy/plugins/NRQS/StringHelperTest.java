/*
 * Checks placeholders, colour codes and safe array access.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StringHelperTest {
	@Test
	void placeholdersColoursAndArguments() {
		// Keys may be empty, {x} has no key and stays, and a$1\ comes out literally.
		assertEquals("§a {x} § a$1\\ {0}", StringHelper.variable("{}a {x} {} {k} {0}", Map.of("", '§', "k", "a$1\\")));
		assertEquals("v 1.0 {2} {}", StringHelper.variable("v {0} {2} {}", new Object[] { "1.0" }));
		assertEquals("§cred & §lbold &z", StringHelper.color("&cred & &lbold &z"));
		assertEquals("", StringHelper.get(new String[0], 0));
	}
}
