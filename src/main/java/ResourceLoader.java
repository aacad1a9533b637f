import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the jar.
 */
public final class ResourceLoader {
	/**
	 * A lazy image keeps the bytes and decodes them when it is first drawn or measured.
	 */
	public static BaseImage loadImage(String path, boolean lazy) {
		// The resource size is not known up front, so the bytes are copied one at a time.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = ResourceLoader.class.getResourceAsStream(path);
			int ch;
			while ((ch = in.read()) != -1) {
				bytes.write(ch);
			}
			in.close();
		} catch (IOException e) {
			// A read error surfaces unchecked, carrying the path, so callers need not catch
			// IOException.
			throw new IllegalArgumentException(path);
		}
		byte[] data = bytes.toByteArray();
		return lazy ? LazyImage.fromBytes(data) : BaseImage.createImage(data, 0, data.length);
	}
}
