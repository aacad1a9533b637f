import java.util.Vector;

/**
 * One panel serves every row. Each call overwrites the title and returns the same instance.
 */
final class FaqCellRenderer extends Panel implements CellRenderer {
	private TextBlock titleItem = new TextBlock();

	private LabelWidget detailItem = new LabelWidget("");

	public FaqCellRenderer() {
		setLayout(new EdgeLayout());
		/**
		 * Setup the title item
		 */
		titleItem.getStyle().setColor(3355647);
		titleItem.getStyle().setTransparency(30);
		// detailItem is only handed out as the focus component and is never added to the panel.
		detailItem.getStyle().setTransparency(100);
		detailItem.getStyle().setColor(3355647);

		Panel textPanel = new Panel(new AxisLayout(2));
		textPanel.addComponent(titleItem);

		add("Center", textPanel);

	}

	/**
	 * Returns the rendering component with the specified value
	 * 
	 * @param entry the entry in the list
	 */
	public final Widget getRendererComponent(Object entry, int index,
			boolean selected) {
		/**
		 * Check the instance
		 */
		if (entry instanceof ListEntry) {
			titleItem.setText(TextConverter.convert(TextConverter.convert(TextConverter.convert(TextConverter.convert(((ListEntry) entry).getTitle())))));
			titleItem.setScrollbarVisible(false);
			titleItem.setAlignment(2);
			titleItem.setAutoGrow(true);

		}
		if (entry instanceof Vector) {

			// For a Vector, index picks the entry. Its elements must be ListEntry, or the cast
			// throws.
			titleItem.setText(TextConverter.convert(TextConverter.convert(((ListEntry) ((Vector) entry).elementAt(index))
					.getTitle())));
		}

		return this;
	}

	/**
	 * Returns the currently selected component
	 */

	public final Widget getFocusComponent() {

		return detailItem;
	}

}
