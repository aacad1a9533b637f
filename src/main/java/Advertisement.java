import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * One banner of the ad network, made from what AdService.fetch hands back: its GIF data and the
 * URL it links to.
 */
public final class Advertisement {
	private Image image;

	private String linkUrl;

	/**
	 * banner[0] must be the GIF bytes and banner[1] the link String, or the casts throw
	 * ClassCastException.
	 */
	public Advertisement(Object[] banner) {
		GifDecoder decoder = new GifDecoder();
		decoder.decode(new DataInputStream(new ByteArrayInputStream((byte[]) banner[0])));
		image = decoder.getFirstFrame();
		linkUrl = (String) banner[1];
	}

	/**
	 * The banner's first frame
	 */
	public Image getImageSource() {
		return image;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
