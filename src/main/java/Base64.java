/**
 * Encodes bytes as Base64 text, turning each group of three bytes into four alphabet characters; a
 * last group of one or two bytes is padded with '=', and empty input gives an empty string.
 */
public final class Base64 {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			int bits = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length) {
				bits |= (data[i + 1] & 0xFF) << 8;
			}
			if (i + 2 < data.length) {
				bits |= data[i + 2] & 0xFF;
			}
			for (int j = 0; j < 4; j++) {
				result.append(i + j - 1 < data.length ? ALPHABET.charAt(bits >> (18 - 6 * j) & 0x3F) : '=');
			}
		}
		return result.toString();
	}
}
