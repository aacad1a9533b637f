/**
 * Row renderer with a 35x28 icon on the west and the title in the center. The same panel is reused
 * for every row.
 */
final class HeaderCellRenderer extends Panel implements CellRenderer {
	private LabelWidget titleLabel = new LabelWidget("");

	private LabelWidget detailLabel = new LabelWidget("");

	private LabelWidget iconLabel = new LabelWidget("");

	public HeaderCellRenderer() {
		/**
		 * Apply the layout
		 */
		setLayout(new EdgeLayout());

		iconLabel.getStyle().setTransparency(0);
		add("West", iconLabel);

		/**
		 * Setup the title item
		 */
		Panel textPanel = new Panel(new AxisLayout(1));
		titleLabel.getStyle().setTransparency(0);

		textPanel.addComponent(titleLabel);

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
		 * Apply the data to the component
		 */
		ListEntry item = (ListEntry) entry;
		// entry must be a ListEntry, or the cast throws ClassCastException.
		titleLabel.setText(item.getTitle());
		try {
			// Any failure clears the icon, so a row never keeps the previous row's icon.
			Picture icon = Picture.load(item.getIcon());
			iconLabel.setIcon(icon.scaled(35, 28));
		} catch (Exception e) {
			iconLabel.setIcon(null);
		}
		return this;
	}

	/**
	 * Returns the currently selected component
	 */
	public final Widget getFocusComponent() {
		// Style is set again on every call.
		detailLabel.getStyle().setColor(3355647);
		detailLabel.getStyle().setTransparency(100);
		return detailLabel;
	}

}
