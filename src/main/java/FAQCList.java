import javax.microedition.lcdui.Canvas;

/**
 * The question list: the chosen row, by the fire key or a tap, opens its answer.
 */
final class FAQCList extends ListWidget implements ActionListener {
	private final FaqListScreen owner;

	FAQCList(FaqListScreen owner) {
		this.owner = owner;
		addActionListener(this);
	}

	/**
	 * Checks the fire key itself, though ListWidget calls this only on fire releases.
	 */
	public final void onItemSelected(int keyCode) {
		if (DisplayManager.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			owner.showAnswer(getSelectedIndex());
		}
	}

	public final void onAction(Event event) {
		// ListWidget selects the tapped row before telling its listeners, so the index is current.
		owner.showAnswer(getSelectedIndex());
	}
}
