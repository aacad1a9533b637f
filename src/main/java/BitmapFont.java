/**
 * A font cut from one picture that holds its characters side by side: the character at index i of
 * the included characters starts at column offsets[i] and is widths[i] wide.
 */
final class BitmapFont extends TextFont {
	private Picture picture;

	private int[] offsets;

	private int[] widths;

	private String characters;

	/**
	 * offsets and widths are indexed in step with characters.
	 */
	BitmapFont(Picture picture, int[] offsets, int[] widths, String characters) {
		this.picture = picture;
		this.offsets = offsets;
		this.widths = widths;
		this.characters = characters;
	}

	public int charWidth(char c) {
		int index = characters.indexOf(c);
		// A character outside the set measures 0, matching drawChars, which skips it.
		return index < 0 ? 0 : widths[index];
	}

	public int charsWidth(char[] chars, int offset, int length) {
		int width = 0;
		for (int i = offset; i < offset + length; i++) {
			width += charWidth(chars[i]);
		}
		return width;
	}

	public int measureString(String text) {
		return charsWidth(text.toCharArray(), 0, text.length());
	}

	public int getHeight() {
		return picture.getHeight();
	}

	void drawChars(Painter painter, char[] chars, int x, int y, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			int index = characters.indexOf(chars[i]);
			if (index >= 0) {
				// Each glyph is cut from the picture again on every draw, at the full picture
				// height.
				painter.drawImage(picture.getRegion(offsets[index], 0, widths[index], getHeight(), false), x, y);
				x += widths[index];
			}
		}
	}
}
