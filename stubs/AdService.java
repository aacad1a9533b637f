import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's client, which is not rebuilt here: fetch hands back one banner,
 * the placeholder picture shipped beside this file (adbanner.gif) and a link URL, as
 * { GIF bytes, link }. release forgets it.
 */
public final class AdService {
	static final String LINK_URL = "http://ads.example.com/click?app=screenlocker";

	private static Object[] banner;

	public static Object[] fetch(MIDlet midlet) {
		if (banner == null) {
			InputStream in = AdService.class.getResourceAsStream("/adbanner.gif");
			if (in == null) {
				throw new IllegalArgumentException("no banner");
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				int ch;
				while ((ch = in.read()) != -1) {
					bytes.write(ch);
				}
				in.close();
			} catch (IOException e) {
				throw new IllegalArgumentException("no banner");
			}
			banner = new Object[] { bytes.toByteArray(), LINK_URL };
		}
		return banner;
	}

	public static void release(MIDlet midlet) {
		banner = null;
	}
}
