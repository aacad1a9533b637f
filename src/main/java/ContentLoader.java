import javax.microedition.midlet.MIDlet;

/**
 * Process-wide singleton: one worker thread and one listener are shared by all callers.
 */
public final class ContentLoader {
	/**
	 * Singleton instance for the controller - implemented through "lazy
	 * instantiation"
	 */
	private static ContentLoader instance = null;

	private ContentLoaderThread worker;

	private boolean loadPending = false;

	private EventHandler listener = null;

	private static MIDlet midlet;

	protected ContentLoader() {
		/**
		 * Start attached working thread
		 */
		worker = new ContentLoaderThread(this);
		// The worker starts at once but fetches nothing until scheduleLoad.
		worker.start();
	}

	/**
	 * Singleton accessor
	 * 
	 * @return
	 */
	public static ContentLoader getInstance(MIDlet midlet) {
		// Each call replaces the static MIDlet, even when the instance already exists.
		ContentLoader.midlet = midlet;
		if (instance == null) {
			instance = new ContentLoader();
		}
		return instance;
	}

	public final void setListener(EventHandler listener) {
		// Only one listener is kept, so the latest caller receives all later ads and reset events.
		this.listener = listener;
	}

	/**
	 * This method will mark that the content should be read
	 * 
	 * @param timeout
	 */
	public final synchronized void scheduleLoad(long timeout) {
		worker.requestLoad(1, timeout);
	}

	/**
	 * Sets the flag the worker loop runs on
	 */
	final boolean markPending(ContentLoaderThread thread) {
		// This class never clears the flag, so the worker loop runs for the life of the process.
		loadPending = true;
		return true;
	}

	/**
	 * Returns the flag the worker loop runs on
	 */
	final boolean isPending(ContentLoaderThread thread) {
		return loadPending;
	}

	static MIDlet getMidlet() {
		return midlet;
	}

	/**
	 * Getter to listener
	 * 
	 * @param worker
	 * @return
	 */
	final EventHandler getListener(ContentLoaderThread worker) {
		return listener;
	}

}
