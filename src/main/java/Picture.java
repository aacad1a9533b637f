/*
 * Wraps a platform Image as a BaseImage, either loaded from a resource path or adopted as given;
 * scaling is delegated to getSlice.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The widgets' name for BaseImage.
 */
public class Picture extends BaseImage {
	private Picture(Image image) {
		super(image);
	}

	public static Picture load(String path) throws IOException {
		return new Picture(Image.createImage(path));
	}

	public static Picture fromImage(Image image) {
		return new Picture(image);
	}

	public BaseImage scaled(int width, int height) {
		return getSlice(width, height);
	}
}
