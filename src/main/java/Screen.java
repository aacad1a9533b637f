import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A whole display: a title bar, the content laid out below it and, when there are commands, a bar
 * of soft buttons, the first command on the left soft key and the second on the right. Up and down
 * go to the focused widget first and otherwise move the focus; a scrollable screen follows it.
 */
public class Screen extends Panel {
	/**
	 * Key codes this screen treats as the left and right soft keys.
	 */
	static final int LEFT_SOFT_KEY = -6;

	static final int RIGHT_SOFT_KEY = -7;

	private LabelWidget title = new LabelWidget("");

	private LabelWidget softButtonArea = new LabelWidget(" ");

	boolean titleShown = true;

	private boolean scrollable = true;

	private int scrollY;

	private Widget focused;

	private Vector commands = new Vector();

	private Vector commandListeners = new Vector();

	private Vector inputListeners = new Vector();

	private ActionHandler commandHandler;

	public Screen() {
		DisplayManager display = DisplayManager.getInstance();
		setBounds(0, 0, display.getDisplayWidth(), display.getDisplayHeight());
		title.setAlignment(4);
		title.getStyle().setBackgroundColor(0x3333FF);
		title.getStyle().setColor(0xFFFFFF);
		softButtonArea.getStyle().setBackgroundColor(0xDDDDDD);
	}

	public Screen(String title) {
		this();
		setTitle(title);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public Widget getTitleComponent() {
		return title;
	}

	public Widget getSoftButtonArea() {
		return softButtonArea;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void addCommand(CommandItem command) {
		commands.addElement(command);
	}

	public void setCommandHandler(ActionHandler handler) {
		commandHandler = handler;
	}

	public void addCommandListener(ActionListener listener) {
		commandListeners.addElement(listener);
	}

	public void addInputListener(InputListener listener) {
		inputListeners.addElement(listener);
	}

	/**
	 * Makes this the current screen. Shown while a dialog is on top, it goes beneath the dialog.
	 */
	public void show() {
		if (!initialized) {
			init();
		}
		DisplayManager display = DisplayManager.getInstance();
		// A dialog being shown always becomes current; a plain screen shown under a dialog only
		// becomes what lies beneath it.
		if (display.current instanceof Dialog && !(this instanceof Dialog)) {
			((Dialog) display.current).beneath = this;
			display.repaint();
		} else {
			display.setCurrent(this);
		}
	}

	/**
	 * Paints whatever lies beneath this screen, then the screen
	 */
	void paintOn(Painter painter) {
		// Layout runs before every paint, so the bounds follow the current title, commands and
		// content.
		layout();
		painter.paintChild(this);
	}

	private int titleHeight() {
		return titleShown ? title.getPreferredHeight() : 0;
	}

	private int softButtonHeight() {
		return commands.size() > 0 ? softButtonArea.getPreferredHeight() : 0;
	}

	void layout() {
		// The viewport is the space between the title and the soft button bar: height 320, title
		// 20 and bar 20 leave 280.
		int top = titleHeight(), viewport = height - top - softButtonHeight();
		title.setBounds(0, 0, width, top);
		softButtonArea.setBounds(0, height - softButtonHeight(), width, softButtonHeight());
		// A scrollable screen lays its content out at least as tall as the viewport, and taller
		// when the content needs it; otherwise the content is squeezed into the viewport.
		int contentHeight = scrollable ? Math.max(viewport, measureHeight()) : viewport;
		// Keeps scrollY between 0 and the overflow: content 400 in a viewport of 280 allows 0 to
		// 120.
		scrollY = Math.max(0, Math.min(scrollY, contentHeight - viewport));
		layoutIn(0, top, width, contentHeight);
	}

	/**
	 * Scrolls so that the given rows of the content show, when the screen is scrollable
	 */
	final void scrollToVisible(int y, int rowHeight) {
		if (!scrollable) {
			return;
		}
		int top = titleHeight(), viewport = height - top - softButtonHeight();
		// y comes from absoluteY, so it already includes the title height. Scroll up until the
		// row's top meets the title, or down until its bottom meets the bar. With top 20, viewport
		// 280, scrollY 0 and a row at 310 of height 20, 330 > 300 gives scrollY 30. The next
		// layout clamps the result.
		if (y - scrollY < top) {
			scrollY = y - top;
		} else if (y + rowHeight - scrollY > top + viewport) {
			scrollY = y + rowHeight - top - viewport;
		}
	}

	public void paint(Painter painter) {
		int top = titleHeight();
		painter.graphics.setColor(getStyle().getBackgroundColor());
		painter.graphics.fillRect(0, 0, width, height);
		// Clips to the viewport so the scrolled content cannot draw over the title or the bar. The
		// translate is undone and the clip reset before those are painted.
		painter.graphics.clipRect(0, top, width, height - top - softButtonHeight());
		painter.graphics.translate(0, -scrollY);
		paintComponents(painter);
		painter.graphics.translate(0, scrollY);
		painter.graphics.setClip(0, 0, width, height);
		if (titleShown) {
			painter.paintChild(title);
		}
		if (commands.size() > 0) {
			painter.paintChild(softButtonArea);
			painter.graphics.setColor(0x000000);
			// Only the first two commands get a key and a label; the rest are never shown.
			for (int i = 0; i < commands.size() && i < 2; i++) {
				String label = ((CommandItem) commands.elementAt(i)).getLabel();
				// The second label is right-aligned against the padding.
				int left = i == 0 ? LabelWidget.PADDING : width - LabelWidget.PADDING - TextFont.getDefault().measureString(label);
				painter.drawString(TextFont.getDefault(), label, left, softButtonArea.y + LabelWidget.PADDING);
			}
		}
		if (getStyle().getBorder() != null) {
			getStyle().getBorder().paint(painter, width, height);
		}
	}

	final Widget getFocused() {
		if (focused == null) {
			// Focus defaults to the first focusable widget in tree order. It stays null when there
			// is none and is looked up again on each call.
			focused = nextFocusable(null, 1);
		}
		return focused;
	}

	// the focusable widget after (or before) the given one in the order of the tree
	private Widget nextFocusable(Widget from, int direction) {
		Vector all = new Vector();
		collectFocusable(this, all);
		// Both from == null and a from no longer in the tree give indexOf -1; the null case is
		// forced to the first widget.
		int index = all.indexOf(from) + direction;
		if (from == null) {
			index = 0;
		}
		// At either end the focus stays where it is; it never wraps.
		return index >= 0 && index < all.size() ? (Widget) all.elementAt(index) : from;
	}

	/**
	 * Depth first: a panel comes before its own children.
	 */
	private static void collectFocusable(Panel panel, Vector all) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Widget component = panel.getComponentAt(i);
			if (component.isFocusable()) {
				all.addElement(component);
			}
			if (component instanceof Panel) {
				collectFocusable((Panel) component, all);
			}
		}
	}

	/**
	 * The command's own action runs first, then the handler, then each listener, each with a fresh
	 * Event.
	 */
	final void invoke(CommandItem command) {
		if (command instanceof ActionCommand) {
			((ActionCommand) command).onAction(new Event(command));
		}
		if (commandHandler != null) {
			commandHandler.onCommand(new CommandEvent(command));
		}
		for (int i = 0; i < commandListeners.size(); i++) {
			((ActionListener) commandListeners.elementAt(i)).onAction(new Event(command));
		}
	}

	boolean keyPressed(int keyCode) {
		// Soft keys are always consumed, even with no command on them.
		if (keyCode == LEFT_SOFT_KEY || keyCode == RIGHT_SOFT_KEY) {
			int index = keyCode == LEFT_SOFT_KEY ? 0 : 1;
			if (index < commands.size()) {
				invoke((CommandItem) commands.elementAt(index));
			}
			return true;
		}
		// Input listeners see every other key before the focused widget and cannot stop it from
		// reaching it.
		for (int i = 0; i < inputListeners.size(); i++) {
			((InputListener) inputListeners.elementAt(i)).onKeyPressed(keyCode);
		}
		Widget widget = getFocused();
		// With nothing focusable the key still counts as used.
		if (widget == null || widget.keyPressed(keyCode)) {
			return true;
		}
		int action = DisplayManager.getInstance().getGameAction(keyCode);
		if (action == Canvas.UP || action == Canvas.DOWN) {
			// Focus moves only when the focused widget left the key unused.
			focused = nextFocusable(widget, action == Canvas.DOWN ? 1 : -1);
			scrollToVisible(focused.absoluteY(), focused.height);
		}
		return true;
	}

	boolean keyReleased(int keyCode) {
		Widget widget = getFocused();
		return widget != null && widget.keyReleased(keyCode);
	}

	/**
	 * A tap on the soft button bar runs the command of that half; elsewhere it goes to the widget
	 * under it, which takes the focus, and to the input listeners it falls on.
	 */
	boolean pointerReleased(int x, int y) {
		if (y >= height - softButtonHeight()) {
			// The left half of the bar runs the first command, the right half the second.
			int index = x < width / 2 ? 0 : 1;
			if (index < commands.size()) {
				invoke((CommandItem) commands.elementAt(index));
			}
			return true;
		}
		// Screen y plus the scroll gives the content coordinates that widgetAt and absoluteY use.
		int contentY = y + scrollY;
		Widget widget = widgetAt(x, contentY);
		if (widget.isFocusable()) {
			focused = widget;
		}
		// Offers the tap to the widget under it, then to each parent in turn, until one uses it.
		// The screen itself is never asked, and each widget gets the point in its own coordinates.
		for (Widget w = widget; w != this && !w.pointerReleased(x - w.absoluteX(), contentY - w.absoluteY()); w = w.parent) {
		}
		for (int i = 0; i < inputListeners.size(); i++) {
			InputListener listener = (InputListener) inputListeners.elementAt(i);
			// Listeners that are widgets hear only taps inside them; other listeners hear every
			// tap. All get the unscrolled screen point.
			if (!(listener instanceof Widget) || contains((Widget) listener, x, contentY)) {
				listener.onPointerReleased(x, y);
			}
		}
		return true;
	}

	private static boolean contains(Widget widget, int x, int y) {
		int left = widget.absoluteX(), top = widget.absoluteY();
		return x >= left && y >= top && x < left + widget.width && y < top + widget.height;
	}
}
