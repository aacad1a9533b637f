import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Every metric goes through the display's font model with this font's handle. BitmapFont instances
 * from register are kept in a name cache.
 */
public class TextFont {

	/**
	 * getDefault always returns this shared instance, whose handle is null.
	 */
	private static TextFont EMPTY = new TextFont(null);

	private static Hashtable cache = new Hashtable();

	/**
	 * There is no setter, so isEnabled always returns true.
	 */
	private static boolean antialiased = true;

	private Object handle;

	TextFont() {
		/**
		 * Empty constructor
		 */
	}

	private TextFont(Object o) {
		this.handle = o;
	}

	private TextFont(int i, int j, int k) {
		/**
		 * Use the font model to "bind" a font on this device
		 */
		handle = DisplayManager.getInstance().getFontModel().bindFont(i, j, k);
	}

	public static TextFont getCached(String s) {
		// Returns null for a name that was never registered.
		return (TextFont) cache.get(s);
	}

	/**
	 * @return Always false
	 */
	public static boolean isBold() {
		return false;
	}

	/**
	 * @return Always false
	 */
	public static boolean isItalic() {
		return false;
	}

	/**
	 * Loading a font from an input stream is not supported; this always
	 * throws.
	 */
	public static TextFont load(InputStream inputstream) throws IOException {
		/**
		 * DISABLE FONT PARSING
		 */
		throw new IOException("Unsupported operation");
	}

	/**
	 * Creates an empty font. The name is not used.
	 */
	public static TextFont createEmpty(String en) {
		// The no-argument constructor leaves the handle null, like the default font.
		return new TextFont();
	}

	/**
	 * Set the style of the font (does nothing)
	 * 
	 * @param updateBounds
	 */
	public void setStyle(byte updateBounds) {
	}

	/**
	 * Creates a bitmap font and caches it under the given name.
	 * 
	 * @param name
	 * @param data
	 * @param scaleX
	 * @param scaleY
	 * @param includedCharacters
	 * @return the created TextFont instance
	 */
	public static TextFont register(String name, Picture data, int[] scaleX,
			int[] scaleY, String includedCharacters) {
		BitmapFont font = new BitmapFont(data, scaleX, scaleY, includedCharacters);
		// Registering under an existing name replaces the earlier font.
		cache.put(name, font);
		return font;
	}

	/**
	 * Creates a new text font bound through the font model
	 * 
	 */
	public static TextFont create(int i, int j, int k) {
		return new TextFont(i, j, k);
	}

	/**
	 * Returns the width of the given characters in this format.
	 * 
	 */
	public int charsWidth(char[] ac, int i, int j) {
		return DisplayManager.getInstance().getFontModel().charsWidth(handle, ac, i, j);
	}

	/**
	 * Returns the width of the given substring in this format.
	 * 
	 */
	public int measureSubstring(String str, int i, int i1) {

		// The measured text is str[i, i1): for "abcdef" with 2 and 4, "cd" is measured.
		str = str.substring(i, i1);
		return DisplayManager.getInstance().getFontModel().stringWidth(handle, str);
	}

	/**
	 * Returns the width of the given string in this format.
	 * 
	 */
	public int measureString(String s) {
		return DisplayManager.getInstance().getFontModel().stringWidth(handle, s);
	}

	/**
	 * Returns the width of the given character in this format.
	 * 
	 */
	public int charWidth(char c) {
		return DisplayManager.getInstance().getFontModel().charWidth(handle, c);
	}

	/**
	 * Returns the height of this format
	 */
	public int getHeight() {
		return DisplayManager.getInstance().getFontModel().getHeight(handle);
	}

	/**
	 * Return the default font to use
	 */
	public static TextFont getDefault() {
		return (EMPTY);
	}

	/**
	 * Drawing does nothing at this level.
	 */
	void drawChars(Painter painter, char[] ac, int x, int y, int i, int j) {
	}

	/**
	 * Returns the ascent of this format.
	 * 
	 */
	public int getAscent() {
		return DisplayManager.getInstance().getFontModel().getAscent(handle);
	}

	/**
	 * Returns the descent of this format.
	 * 
	 */
	public int getDescent() {
		return DisplayManager.getInstance().getFontModel().getDescent(handle);
	}

	/**
	 * Returns the leading of this format.
	 * 
	 */
	public int getLeading() {
		return DisplayManager.getInstance().getFontModel().getLeading(handle);
	}

	/**
	 * Is font antialiasing enabled?
	 * 
	 * @return
	 */
	public static boolean isEnabled() {
		return antialiased;
	}

	/**
	 * Get the implementation specific handle
	 * 
	 * @return the handle object
	 */
	final Object getHandle() {
		return handle;
	}

	public boolean equals(Object other) {
		/**
		 * Check for basic class equality
		 */
		if (other != null && other.getClass() == getClass()) {
			TextFont otherFont = (TextFont) other;
			// The handle is not compared: fonts of the same class with equal ascent, descent and
			// leading are equal.
			if (otherFont.getAscent() == getAscent()
					&& otherFont.getDescent() == getDescent()
					&& otherFont.getLeading() == getLeading()) {
				return true;
			}
			return false;
		}
		return false;
	}

}
