/**
 * How to use the app, and a command back to the main screen.
 */
public final class HelpScreen extends Screen implements ActionHandler {
	private final FAQramadan midlet;

	public HelpScreen(FAQramadan midlet) {
		super("Help");
		this.midlet = midlet;
		// Scrolling is turned off and the text is given the screen's height, so it fills the
		// screen as one block.
		setScrollable(false);
		TextBlock text = new TextBlock();
		text.setText("Choose ScreenLocker Basics on the main screen to see the questions, then a question to read its answer. "
				+ "Up and down move through the list and scroll the text; the fire key or a tap chooses. "
				+ "Back and Home on the soft keys lead out again.");
		text.setEditable(false);
		text.setPreferredHeight(getHeight());
		addComponent(text);
		addCommand(new CommandItem("Back"));
		setCommandHandler(this);
	}

	/**
	 * Every command, here only Back, opens a fresh main screen.
	 */
	public final void onCommand(CommandEvent event) {
		new MainForm(midlet);
	}
}
