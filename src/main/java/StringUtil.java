/**
 * Replaces occurrences left to right without overlap, resuming after each match: replacing "aa" by
 * "b" in "aaa" gives "ba".
 */
public final class StringUtil {
	/**
	 * Replaces every occurrence of a text
	 */
	public static String replace(String text, String from, String to) {
		StringBuffer result = new StringBuffer();
		int start = 0, found;
		while ((found = text.indexOf(from, start)) >= 0) {
			result.append(text.substring(start, found)).append(to);
			start = found + from.length();
		}
		return result.append(text.substring(start)).toString();
	}
}
