/**
 * A screen drawn inside margins over the screen beneath it. It slides in when shown and out when
 * disposed; a non-modal dialog lets the keys it has no use for through to the screen beneath.
 */
public class Dialog extends Screen {
	Screen beneath;

	private ScreenTransition transitionIn;

	private ScreenTransition transitionOut;

	private boolean modal;

	public Style getDialogStyle() {
		return getStyle();
	}

	public void setTransitionIn(ScreenTransition transition) {
		transitionIn = transition;
	}

	public void setTransitionOut(ScreenTransition transition) {
		transitionOut = transition;
	}

	public void showWithMargins(int top, int bottom, int left, int right, boolean showTitle, boolean modal) {
		DisplayManager display = DisplayManager.getInstance();
		// The display less the margins: 240 high with 60 top and 60 bottom leaves 120.
		setBounds(left, top, display.getDisplayWidth() - left - right, display.getDisplayHeight() - top - bottom);
		titleShown = showTitle;
		this.modal = modal;
		// Kept so dispose can return to it and paint and keys can reach it.
		beneath = display.current;
		transition = transitionIn;
		if (transition != null) {
			transition.start(false);
		}
		show();
	}

	/**
	 * Closes the dialog; when it was on top, the screen beneath comes back.
	 */
	public void dispose() {
		DisplayManager display = DisplayManager.getInstance();
		// Only a dialog on top closes; otherwise nothing changes.
		if (display.current == this) {
			transition = transitionOut;
			if (transition != null) {
				transition.start(true);
				// Kept as leaving so DisplayManager paints it over the screen beneath while it
				// slides out.
				display.leaving = this;
			}
			display.setCurrent(beneath);
		}
	}

	/**
	 * Shows a message with two commands that both close it
	 */
	public static void showMessage(String title, String text, String okText, String cancelText) {
		final Dialog dialog = new Dialog();
		dialog.setTitle(title);
		LabelWidget message = new LabelWidget(text);
		message.getStyle().setTransparency(0);
		dialog.add(message);
		String[] labels = { okText, cancelText };
		for (int i = 0; i < labels.length; i++) {
			dialog.addCommand(new ActionCommand(labels[i]) {
				// Both commands only close the dialog, so the caller cannot tell which was chosen.
				public void onAction(Event event) {
					dialog.dispose();
				}
			});
		}
		// A quarter of the height at top and bottom leaves the dialog the middle half.
		int margin = DisplayManager.getInstance().getDisplayHeight() / 4;
		dialog.showWithMargins(margin, margin, 10, 10, true, true);
	}

	void paintOn(Painter painter) {
		if (beneath != null) {
			// The screen beneath is painted first so the dialog shows over it.
			beneath.paintOn(painter);
		}
		super.paintOn(painter);
	}

	boolean keyPressed(int keyCode) {
		// Soft keys stay with the dialog so its commands work even when it is not modal.
		if (modal || beneath == null || keyCode == LEFT_SOFT_KEY || keyCode == RIGHT_SOFT_KEY) {
			return super.keyPressed(keyCode);
		}
		return beneath.keyPressed(keyCode);
	}

	boolean keyReleased(int keyCode) {
		// Unlike presses, a non-modal dialog passes every release beneath, soft keys included.
		return modal || beneath == null ? super.keyReleased(keyCode) : beneath.keyReleased(keyCode);
	}
}
