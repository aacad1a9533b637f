/**
 * A plain slide over a given time: type 0 across, type 1 up and down. Coming in, the picture
 * starts a display's length away (forward from the right or bottom, backward from the left or top)
 * and arrives at its place; going out it moves the same way off.
 */
public class ScreenTransition {
	private int type;

	private boolean forward;

	private int duration;

	private boolean out;

	private long start;

	public static ScreenTransition create(int type, boolean forward, int duration) {
		ScreenTransition transition = new ScreenTransition();
		transition.type = type;
		transition.forward = forward;
		transition.duration = duration;
		return transition;
	}

	/**
	 * Starts the slide and repaints the display until it ends
	 */
	final void start(boolean out) {
		this.out = out;
		start = System.currentTimeMillis();
		// Repaints about every 40 ms until the duration ends, then once more so the final position
		// is drawn.
		new Thread() {
			public void run() {
				while (isRunning()) {
					DisplayManager.getInstance().repaint();
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
					}
				}
				DisplayManager.getInstance().repaint();
			}
		}.start();
	}

	final boolean isRunning() {
		// With a duration of 0 it is never running.
		return System.currentTimeMillis() - start < duration;
	}

	/**
	 * How far the picture stands from its place now, down or across
	 */
	final int offset(boolean vertical) {
		// A slide moves along one axis only; asks about the other axis get 0.
		if (vertical != (type == 1) || !isRunning()) {
			return 0;
		}
		DisplayManager display = DisplayManager.getInstance();
		long size = vertical ? display.getDisplayHeight() : display.getDisplayWidth();
		long left = duration - (System.currentTimeMillis() - start);
		// Width 240, duration 400, 100 ms in: 300 ms are left. Coming in forward that gives
		// 240*300/400 = 180; going out, 240*100/400 = 60.
		long moved = out ? duration - left : left;
		// Works in long so size*moved cannot overflow int.
		return (int) ((forward ? size : -size) * moved / duration);
	}
}
