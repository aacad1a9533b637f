/**
 * A rounded outline in one colour.
 */
public final class Border {
	/**
	 * Horizontal and vertical diameters of the rounded corners, passed to drawRoundRect.
	 */
	private int arcWidth;

	private int arcHeight;

	private int color;

	public static Border create(int arcWidth, int arcHeight, int color) {
		Border border = new Border();
		border.arcWidth = arcWidth;
		border.arcHeight = arcHeight;
		border.color = color;
		return border;
	}

	/**
	 * Draws in the widget's own coordinates; width and height less one keep the outline's right
	 * and bottom edges inside the widget's clip.
	 */
	final void paint(Painter painter, int width, int height) {
		painter.graphics.setColor(color);
		painter.graphics.drawRoundRect(0, 0, width - 1, height - 1, arcWidth, arcHeight);
	}
}
