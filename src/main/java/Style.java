/**
 * Colours, background and border of a widget. Transparency runs from 0, no background, to 100;
 * any value above 0 paints the background.
 */
public final class Style {
	private int color = 0x000000;

	private int backgroundColor = 0xFFFFFF;

	/**
	 * The default of 100 means a new widget paints its white background.
	 */
	private int transparency = 100;

	private Border border;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Painting only tests for a value above 0, so 1 to 100 all give the same solid fill.
	 */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/**
	 * Same as setTransparency.
	 */
	public void setBackgroundTransparency(int transparency) {
		setTransparency(transparency);
	}

	public int getTransparency() {
		return transparency;
	}

	public void setBorder(Border border) {
		this.border = border;
	}

	public Border getBorder() {
		return border;
	}
}
