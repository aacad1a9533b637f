import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: on its first start it sets the toolkit's display up on itself and opens the main
 * screen.
 */
public class FAQramadan extends MIDlet {
	private boolean started;

	protected void startApp() {
		// startApp runs again after each pause; the flag keeps the setup to the first start.
		if (!started) {
			started = true;
			DisplayManager.init(this);
			new MainForm(this);
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
