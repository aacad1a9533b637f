/**
 * Places the children of a panel inside an area of it.
 */
public abstract class Layout {
	abstract void layout(Panel panel, int x, int y, int width, int height);

	abstract int preferredWidth(Panel panel);

	abstract int preferredHeight(Panel panel);

	/**
	 * Where content starts in a space extra wider than it: alignment 1 left, 3 right, 4 centre
	 */
	static int offset(int alignment, int extra) {
		// Anything but 3 or 4 starts at 0; extra 9 centred gives 4.
		return alignment == 4 ? extra / 2 : alignment == 3 ? extra : 0;
	}
}
