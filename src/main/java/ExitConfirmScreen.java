/**
 * Asks whether to exit: yes ends the app, no returns to the main screen.
 */
public final class ExitConfirmScreen extends Screen implements ActionHandler {
	private final FAQramadan midlet;

	/**
	 * A field so onCommand can tell Yes apart by identity.
	 */
	private final CommandItem yesCommand = new CommandItem("Yes");

	public ExitConfirmScreen(FAQramadan midlet) {
		super("Exit App");
		this.midlet = midlet;
		TextBlock question = new TextBlock();
		question.setText("Do you want to exit the app?");
		question.setEditable(false);
		addComponent(question);
		addCommand(yesCommand);
		addCommand(new CommandItem("No"));
		setCommandHandler(this);
	}

	public final void onCommand(CommandEvent event) {
		// Any command but Yes, that is No, goes back.
		if (event.getCommand() == yesCommand) {
			midlet.destroyApp(true);
		} else {
			// Builds a new MainForm each time.
			new MainForm(midlet);
		}
	}
}
