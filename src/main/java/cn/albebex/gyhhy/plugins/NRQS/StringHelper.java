package cn.albebex.gyhhy.plugins.NRQS;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Placeholders, colour codes and safe array access for messages.
 */
public class StringHelper {
	/**
	 * Matches only brace pairs with no braces inside. "{}" matches with the empty key.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\{([^{}]*)\\}");

	/**
	 * Each {key} that the map holds becomes its value; any other brace text stays.
	 */
	public static String variable(String format, Map<String, Object> args) {
		Matcher m = VARIABLE.matcher(format);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String key = m.group(1);
			String value = args.containsKey(key) ? String.valueOf(args.get(key)) : m.group();
			// The value is quoted, so any $ or \ in it is copied literally instead of being read
			// as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		return m.appendTail(sb).toString();
	}

	/**
	 * The same with the keys "0", "1", ...
	 */
	public static String variable(String format, Object[] args) {
		Map<String, Object> map = new HashMap<>();
		// Keys past the array stay: "{2}" with one argument is left as it is.
		for (int i = 0; i < args.length; i++)
			map.put(String.valueOf(i), args[i]);
		return variable(format, map);
	}

	/**
	 * & colour codes become §.
	 */
	public static String color(String text) {
		// Only 0-9, a-f, k-o and r count, in either case. "&z" and a lone "&" stay.
		return text.replaceAll("&([0-9a-fA-Fk-oK-OrR])", "§$1");
	}

	/**
	 * @return the element at index, or "" when there is none
	 */
	public static String get(String[] args, int index) {
		// index must not be negative. Only indexes past the end give "".
		return index < args.length ? args[index] : "";
	}
}
