import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The toolkit's one lcdui Canvas, full screen: it paints the current screen and hands it the keys
 * and pointer events.
 */
public class DisplayManager extends Canvas {
	/**
	 * Set by init; getInstance returns null before that.
	 */
	private static DisplayManager instance;

	private Implementation fontModel;

	Screen current;

	/**
	 * A dialog that is sliding out over the current screen
	 */
	Dialog leaving;

	boolean dragged;

	DisplayManager() {
		// Full screen, so getWidth and getHeight give the whole display.
		setFullScreenMode(true);
	}

	public static DisplayManager getInstance() {
		return instance;
	}

	/**
	 * Makes the display of the MIDlet show the toolkit
	 */
	public static void init(MIDlet midlet) {
		instance = new DisplayManager();
		Display.getDisplay(midlet).setCurrent(instance);
	}

	public int getDisplayWidth() {
		return getWidth();
	}

	public int getDisplayHeight() {
		return getHeight();
	}

	public Implementation getFontModel() {
		if (fontModel == null) {
			// Made on first use and kept.
			fontModel = ComponentFactory.create();
		}
		return fontModel;
	}

	final void setCurrent(Screen screen) {
		current = screen;
		// repaint only asks; the paint itself comes later on the display's thread.
		repaint();
	}

	protected void paint(Graphics g) {
		Painter painter = new Painter(g);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Copied to a local, so one paint uses one screen throughout.
		Screen screen = current;
		if (screen == null) {
			return;
		}
		screen.paintOn(painter);
		Dialog dialog = leaving;
		// The leaving dialog is drawn over the new screen only while its transition runs.
		if (dialog != null && dialog.transition != null && dialog.transition.isRunning()) {
			painter.paintChild(dialog);
		}
	}

	protected void keyPressed(int keyCode) {
		if (current != null) {
			current.keyPressed(keyCode);
		}
		repaint();
	}

	protected void keyReleased(int keyCode) {
		if (current != null) {
			current.keyReleased(keyCode);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		// Reset on each press; any drag before the release marks the gesture as dragged.
		dragged = false;
	}

	protected void pointerDragged(int x, int y) {
		dragged = true;
	}

	protected void pointerReleased(int x, int y) {
		Screen screen = current;
		if (screen != null) {
			// Laid out first so the children's bounds are current before the tap is placed.
			screen.layout();
			// The tap becomes relative to the screen's top left corner.
			screen.pointerReleased(x - screen.x, y - screen.y);
		}
		repaint();
	}
}
