/**
 * The display's font model: metrics of the font that a handle from bindFont stands for.
 */
public interface Implementation {
	/**
	 * The handle means nothing to callers; they hand it back to each metric.
	 */
	Object bindFont(int face, int style, int size);

	int charsWidth(Object font, char[] chars, int offset, int length);

	int stringWidth(Object font, String text);

	int charWidth(Object font, char c);

	int getHeight(Object font);

	int getAscent(Object font);

	int getDescent(Object font);

	int getLeading(Object font);
}
