import javax.microedition.lcdui.Font;

/**
 * The font model over lcdui fonts; a null handle is the default font. lcdui counts the space
 * between lines in the height, so the leading is 0.
 */
final class DefaultImplementation implements Implementation {
	private static Font font(Object handle) {
		// A null handle means the default font in every metric below.
		return handle == null ? Font.getDefaultFont() : (Font) handle;
	}

	public Object bindFont(int face, int style, int size) {
		return Font.getFont(face, style, size);
	}

	public int charsWidth(Object handle, char[] chars, int offset, int length) {
		return font(handle).charsWidth(chars, offset, length);
	}

	public int stringWidth(Object handle, String text) {
		return font(handle).stringWidth(text);
	}

	public int charWidth(Object handle, char c) {
		return font(handle).charWidth(c);
	}

	public int getHeight(Object handle) {
		return font(handle).getHeight();
	}

	public int getAscent(Object handle) {
		// The ascent is the baseline's distance from the top, which lcdui gives as the baseline
		// position.
		return font(handle).getBaselinePosition();
	}

	public int getDescent(Object handle) {
		// The rest of the height lies below the baseline, so ascent plus descent equals the
		// height.
		return font(handle).getHeight() - font(handle).getBaselinePosition();
	}

	public int getLeading(Object handle) {
		return 0;
	}
}
