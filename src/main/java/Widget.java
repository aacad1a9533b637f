import java.util.Vector;

/**
 * Base of the toolkit: a rectangle inside its parent panel, with a style, a preferred size and
 * action listeners. The key and pointer handlers answer whether they used the event; coordinates
 * are the widget's own.
 */
public class Widget implements InputListener {
	/**
	 * Position relative to the parent panel.
	 */
	int x;

	int y;

	int width;

	int height;

	Panel parent;

	/**
	 * Set by Panel.addComponent and copied by replace; Panel.getComponent matches on it.
	 */
	Object constraint;

	/**
	 * Slide played when the widget comes in (or, for a dialog, goes out)
	 */
	ScreenTransition transition;

	boolean initialized;

	private Style style = new Style();

	private String styleName;

	/**
	 * -1 means unset, and the measured size is used; any negative value set later returns to
	 * measuring.
	 */
	private int preferredWidth = -1;

	private int preferredHeight = -1;

	private boolean focusable;

	private Vector actionListeners = new Vector();

	public Style getStyle() {
		return style;
	}

	public void setStyleName(String name) {
		styleName = name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	final void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setPreferredWidth(int width) {
		preferredWidth = width;
	}

	public void setPreferredHeight(int height) {
		preferredHeight = height;
	}

	public void setPreferredSize(Size size) {
		preferredWidth = size.width;
		preferredHeight = size.height;
	}

	public int getPreferredWidth() {
		return preferredWidth >= 0 ? preferredWidth : measureWidth();
	}

	public int getPreferredHeight() {
		return preferredHeight >= 0 ? preferredHeight : measureHeight();
	}

	/**
	 * Width the content needs when no preferred width is set
	 */
	int measureWidth() {
		return 0;
	}

	int measureHeight() {
		return 0;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	final boolean isFocusable() {
		return focusable;
	}

	/**
	 * Asking the screen may pick its first focusable widget as the focus.
	 */
	final boolean hasFocus() {
		Screen screen = getOwnerScreen();
		return screen != null && screen.getFocused() == this;
	}

	public void addActionListener(ActionListener listener) {
		actionListeners.addElement(listener);
	}

	final void fireAction() {
		Event event = new Event(this);
		for (int i = 0; i < actionListeners.size(); i++) {
			((ActionListener) actionListeners.elementAt(i)).onAction(event);
		}
	}

	public Screen getOwnerScreen() {
		Widget top = this;
		while (top.parent != null) {
			top = top.parent;
		}
		// Widgets whose topmost ancestor is not a Screen have no owner screen, and the result is
		// null.
		return top instanceof Screen ? (Screen) top : null;
	}

	public boolean isShown() {
		Screen screen = getOwnerScreen();
		// A screen lying beneath a dialog is not current, so its widgets are not shown.
		return screen != null && screen == DisplayManager.getInstance().current;
	}

	/**
	 * True once the widget's screen has been shown
	 */
	public boolean isInitialized() {
		return initialized;
	}

	void init() {
		initialized = true;
		registerListener();
	}

	/**
	 * Called once, when the widget's screen is first shown; a widget that listens to its screen
	 * registers here.
	 */
	protected void registerListener() {
	}

	/**
	 * True when the pointer moved between its press and its release
	 */
	public boolean wasDragged() {
		return DisplayManager.getInstance().dragged;
	}

	final int absoluteX() {
		// The topmost widget counts as the origin, so its own x and y are ignored. A panel at y 20
		// on a screen, with a child at y 30, gives the child absoluteY 50.
		return parent == null ? 0 : parent.absoluteX() + x;
	}

	final int absoluteY() {
		return parent == null ? 0 : parent.absoluteY() + y;
	}

	/**
	 * Repaints the whole display, not just this widget.
	 */
	final void repaint() {
		DisplayManager.getInstance().repaint();
	}

	void layout() {
	}

	/**
	 * Paints the background when its transparency is above 0, then the border
	 */
	public void paint(Painter painter) {
		// At 0 nothing is filled and whatever the parent painted shows through.
		if (style.getTransparency() > 0) {
			painter.graphics.setColor(style.getBackgroundColor());
			painter.graphics.fillRect(0, 0, width, height);
		}
		if (style.getBorder() != null) {
			style.getBorder().paint(painter, width, height);
		}
	}

	/**
	 * Defaults report the event unused, so the screen moves the focus on or offers the event to
	 * the parent.
	 */
	boolean keyPressed(int keyCode) {
		return false;
	}

	boolean keyReleased(int keyCode) {
		return false;
	}

	boolean pointerReleased(int x, int y) {
		return false;
	}

	public void onKeyPressed(int keyCode) {
	}

	public void onPointerReleased(int x, int y) {
	}
}
