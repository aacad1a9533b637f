/**
 * The main screen's name for LabelWidget.
 */
public class Label extends LabelWidget {
	/**
	 * Empty text has no width and adds no gap after an icon.
	 */
	public Label() {
		super("");
	}

	public Label(String text) {
		super(text);
	}
}
