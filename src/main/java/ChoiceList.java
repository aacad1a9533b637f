/**
 * The main menu's name for ListWidget, made from an array of entries.
 */
public class ChoiceList extends ListWidget {
	/**
	 * Copies the entries into the list's Vector, so later changes to the array do not show.
	 */
	public ChoiceList(Object[] items) {
		super(items);
	}

	public void setRenderer(CellRenderer renderer) {
		setCellRenderer(renderer);
	}
}
