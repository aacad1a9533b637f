/**
 * Draws the rows of a list: one widget a row, and the widget whose colour marks the selected row.
 */
public interface CellRenderer {
	/**
	 * Called again for a row at every measure, select and paint.
	 */
	Widget getRendererComponent(Object entry, int index, boolean selected);

	Widget getFocusComponent();
}
