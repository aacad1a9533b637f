/*
 * Shows a question list and, on selection, an answer screen. The constructor starts a ListParser
 * on this screen and builds the list with its cell renderer. showAnswer reads the questions and
 * answers arrays at one index and places the text between two AdViews. The Home and Back commands
 * navigate by building fresh screens.
 */
import java.util.Vector;

public final class FaqListScreen extends Screen implements ActionHandler {
	ListWidget list;

	Vector items = new Vector();

	String[] questions;

	String[] answers;

	Panel listPanel;

	FAQramadan midlet;

	private int selectedIndex;

	private CommandItem backCommand;

	private CommandItem homeCommand;

	private AdView topAd;

	private AdView bottomAd;

	/**
	 * Creates the question list screen and starts parsing the list.
	 */
	public FaqListScreen(FAQramadan midlet) {
		this.midlet = midlet;
		new ListParser(this).start();
		setTitle("");

		listPanel = new Panel();
		list = new FAQCList(this);
		list.setSmoothScrolling(true);
		list.setPreferredWidth(getWidth());
		list.setPreferredHeight(getHeight());
		list.setCellRenderer(new FaqCellRenderer());
		listPanel.addComponent(list);

		homeCommand = new CommandItem("Home");
		addCommand(homeCommand);
		setCommandHandler(this);
	}

	final void showAnswer(final int index) {

		// The questions and answers arrays must already hold the index here.
		Screen answerScreen = new Screen(TextConverter.convert(questions[index]));
		answerScreen.setScrollable(false);
		backCommand = new CommandItem("Back");

		final TextBlock answer = new TextBlock();
		answer.addActionHandler(this);
		answer.setText(TextConverter.convert(TextConverter.convert(TextConverter.convert(TextConverter.convert(TextConverter
				.convert(questions[index] + "\n\n" + answers[index]))))));

		// For a screen height of 320 the answer gets 177 pixels and each ad 40.
		answer.setPreferredHeight((int) (getHeight() / 1.8));
		answer.setEditable(false);
		topAd = new AdView(midlet);
		// Each AdView registers itself with the shared ContentLoader and schedules its load.
		topAd.loadAd();
		topAd.setPreferredHeight(getHeight() / 8);
		bottomAd = new AdView(midlet);
		bottomAd.loadAd();
		bottomAd.setPreferredHeight(getHeight() / 8);
		answerScreen.addComponent(topAd);
		answerScreen.addComponent(answer);
		answerScreen.addComponent(bottomAd);
		answerScreen.addCommand(backCommand);
		answerScreen.setCommandHandler(this);
		answerScreen.show();

	}

	public final void onCommand(final CommandEvent command) {
		if (command.getCommand().equals(homeCommand)) {
			new MainForm(midlet).show();
		}
		// backCommand stays null until showAnswer runs, and Back builds a new list screen, which
		// parses again.
		if (command.getCommand().equals(backCommand)) {
			// Reshow the list
			new FaqListScreen(midlet).show();

		}

	}

}
