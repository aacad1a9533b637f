/**
 * A command of a screen, shown on a soft button.
 */
public class CommandItem {
	private String label;

	/**
	 * Compared by identity, so two commands with the same label stay distinct.
	 */
	public CommandItem(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
