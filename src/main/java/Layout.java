/**
 * Places the children of a panel inside an area of it.
 */
public abstract class Layout {
	abstract void layout(Panel panel, int x, int y, int width, int height);

	abstract int preferredWidth(Panel panel);

	abstract int preferredHeight(Panel panel);
}
