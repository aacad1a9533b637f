import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A toolkit image over an lcdui Image. One made from GIF data keeps every frame that GifDecoder
 * reads and shows the first.
 */
public class BaseImage {
	private Image image;

	private GifDecoder frames;

	private int offsetX;

	private int offsetY;

	/**
	 * Any object that is not an lcdui Image throws ClassCastException.
	 */
	BaseImage(Object image) {
		this.image = (Image) image;
	}

	public static BaseImage createImage(byte[] data, int offset, int length) {
		// Only data starting with "GIF" is tried as a GIF; length over 3 keeps the three checks
		// inside the given range.
		if (length > 3 && data[offset] == 'G' && data[offset + 1] == 'I' && data[offset + 2] == 'F') {
			GifDecoder decoder = new GifDecoder();
			// A non-zero decode result falls through to lcdui decoding below, which keeps no
			// frames.
			if (decoder.decode(new DataInputStream(new ByteArrayInputStream(data, offset, length))) == 0) {
				BaseImage gif = new BaseImage(decoder.getFirstFrame());
				gif.frames = decoder;
				return gif;
			}
		}
		return new BaseImage(Image.createImage(data, offset, length));
	}

	/**
	 * Cuts out the given rectangle
	 */
	public BaseImage getRegion(int x, int y, int width, int height, boolean flag) {
		// The cut-out has no offset and no GIF frames of its own.
		return new BaseImage(Image.createImage(image, x, y, width, height, Sprite.TRANS_NONE));
	}

	public BaseImage getFrame(int index) {
		if (frames == null) {
			// A still image has one frame, itself; any other index gives null.
			return index == 0 ? this : null;
		}
		Image frame = frames.getFrame(index);
		return frame == null ? null : new BaseImage(frame);
	}

	public boolean isAnimated() {
		return frames != null && frames.getFrameCount() > 1;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * target must be an lcdui Graphics; the setOffset shift applies to every draw.
	 */
	protected void drawTo(Painter painter, Object target, int x, int y) {
		((Graphics) target).drawImage(image, x + offsetX, y + offsetY, Graphics.TOP | Graphics.LEFT);
	}

	void getRgb(int[] rgb, int offset, int x, int y, int width, int height) {
		// The scanlength is width, so the rows pack into rgb with no gaps.
		image.getRGB(rgb, offset, width, x, y, width, height);
	}

	/**
	 * Turns the image clockwise by the given degrees, a multiple of 90
	 */
	public BaseImage rotate(int degrees) {
		int[] transforms = { Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270 };
		// & 3 wraps the quarter turns: 450 gives 5, so 90; -90 gives -1 & 3 = 3, so 270.
		// Non-multiples truncate, 135 acting as 90.
		return transformed(transforms[(degrees / 90) & 3]);
	}

	/**
	 * Mirrors the image left to right for 0, top to bottom otherwise
	 */
	public BaseImage mirror(int axis) {
		// TRANS_MIRROR_ROT180, a mirror then a half turn, amounts to a top-to-bottom flip.
		return transformed(axis == 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_MIRROR_ROT180);
	}

	private BaseImage transformed(int transform) {
		return new BaseImage(Image.createImage(image, 0, 0, getWidth(), getHeight(), transform));
	}

	/**
	 * The image scaled to the given size, nearest pixel
	 */
	public BaseImage getSlice(int width, int height) {
		int sourceWidth = getWidth(), sourceHeight = getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		getRgb(source, 0, 0, 0, sourceWidth, sourceHeight);
		int[] scaled = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// Nearest pixel by integer division: 10 wide to 4 wide takes source columns 0, 2,
				// 5 and 7.
				scaled[row * width + col] = source[row * sourceHeight / height * sourceWidth + col * sourceWidth / width];
			}
		}
		// true keeps the alpha that getRGB read.
		return new BaseImage(Image.createRGBImage(scaled, width, height, true));
	}

	/**
	 * Moves where the image is drawn
	 */
	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}
}
