/**
 * The main screen's name for DisplayManager.
 */
public final class Device extends DisplayManager {
	/**
	 * Private, so no instance is made outside this class.
	 */
	private Device() {
	}
}
