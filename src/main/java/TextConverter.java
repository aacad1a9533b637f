/**
 * Text read one char per byte holds UTF-8 sequences; convert turns each into its character and
 * leaves any other text as it is.
 */
public final class TextConverter {
	public static String convert(String text) {
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// a lead byte says how many continuation bytes (10xxxxxx) follow
			int extra = c >= 0xF0 && c <= 0xF4 ? 3 : c >= 0xE0 && c <= 0xEF ? 2 : c >= 0xC2 && c <= 0xDF ? 1 : 0;
			// 0x3F >> extra keeps the lead's payload bits: 0x1F, 0x0F or 0x07 for 1, 2 or 3
			// continuation bytes.
			int value = c & (0x3F >> extra);
			int next = 1;
			// (c & 0xFFC0) == 0x80 accepts only chars 0x80 to 0xBF.
			while (next <= extra && i + next < text.length() && (text.charAt(i + next) & 0xFFC0) == 0x80) {
				value = value << 6 | text.charAt(i + next) & 0x3F;
				next++;
			}
			// In a lone byte or a cut sequence the lead char is kept as it is; the following chars
			// are taken one by one.
			if (extra == 0 || next <= extra) {
				result.append(c);
			} else if (value > 0xFFFF) {
				// Above 0xFFFF the value becomes a surrogate pair: U+1F600 gives D83D DE00.
				result.append((char) (0xD7C0 + (value >> 10))).append((char) (0xDC00 | value & 0x3FF));
				i += extra;
			} else {
				result.append((char) value);
				i += extra;
			}
		}
		return result.toString();
	}
}
