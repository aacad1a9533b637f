import javax.microedition.lcdui.Image;

/**
 * One frame that GifDecoder has composed, and how long it shows in milliseconds.
 */
final class Frame {
	final Image image;

	/**
	 * Applies to this composed frame.
	 */
	final int delay;

	Frame(Image image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
