/**
 * Worker owned by the loader singleton. It loops while the owner's pending flag is set and waits
 * on its own monitor between passes.
 */
final class ContentLoaderThread extends Thread {

	private int state; // 0 - sleep, 1 - load, 2 - release

	/**
	 * Time to wait between loads; negative waits until notified
	 */
	private long timeout;

	private final ContentLoader owner;

	ContentLoaderThread(ContentLoader owner) {
		this.owner = owner;
		this.state = 0;
		this.timeout = -1;
	}

	/**
	 * run holds the monitor except inside wait(), so requestLoad blocks until the loop is waiting.
	 */
	public final synchronized void run() {
		owner.markPending(this);
		while (owner.isPending(this)) {
			/**
			 * Read the next content
			 */
			Advertisement ad = null;
			switch (state) {
			case 0:
				// sleep
				break;
			case 1:
				try {
					// On IllegalArgumentException, ad stays null and the listener is still called
					// with null.
					ad = new Advertisement(AdService.fetch(owner
							.getMidlet()));
				} catch (IllegalArgumentException iae) {
					// unable to read from this instance
				}
				if (owner.getListener(this) != null) {
					owner.getListener(this).handleEvent(ad);
				}
				break;
			case 2:
				/**
				 * Release any resources
				 */
				AdService.release(owner.getMidlet());
				/**
				 * Fire reset event
				 */
				if (owner.getListener(this) != null) {
					owner.getListener(this).reset();
				}
				break;
			}

			/**
			 * Check the state change (i.e. if any subrequest is issued)
			 */
			try {
				/**
				 * Determine load method
				 */
				if (timeout < 0) {

					// With no timeout the state falls back to sleep until the next request. With a
					// timeout the state stays at load, so the ad is fetched again every period.
					this.state = 0;
					wait();
				} else {

					wait(timeout);
				}
			} catch (InterruptedException ie) {
			}
		}
	}

	public final synchronized void requestLoad(int state, long timeout) {
		// Does nothing until a MIDlet has been passed to getInstance. Any request switches the
		// state to load, whatever state is passed.
		if (owner.getMidlet() != null) {
			this.state = 1;
			this.timeout = timeout;
			this.notify();
		}
	}
}
