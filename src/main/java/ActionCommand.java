/**
 * A command that acts itself when it is chosen.
 */
public abstract class ActionCommand extends CommandItem implements ActionListener {
	/**
	 * Subclasses supply onAction; the label is what its soft button shows.
	 */
	public ActionCommand(String label) {
		super(label);
	}
}
