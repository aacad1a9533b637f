/*
 * Holds encoded image bytes and decodes them into a BaseImage only when an image operation needs
 * it, keeping the result through a WeakReference so the decoded pixels can be reclaimed and
 * rebuilt on the next call. Drawing, pixel reads, regions, frames and transforms all delegate to
 * that decoded image, while width and height are cached after the first lookup so layout queries
 * do not decode again.
 */
import java.lang.ref.WeakReference;

public final class LazyImage
  extends BaseImage
{
  /**
   * Kept for re-decoding after the weakly held image is collected; the caller's array is stored,
   * not copied.
   */
  private byte[] data;
  /**
   * -1 means not yet known.
   */
  private int cachedWidth = -1;
  private int cachedHeight = -1;
  private boolean dirty = false;
  private boolean animated = false;

  private WeakReference cachedImage;

  private LazyImage(byte[] data)
  {
    super(null);
    this.data = data;
  }

  public static LazyImage fromBytes(byte[] data)
  {
    // A null array is rejected here rather than at the first decode.
    if (data == null) {
      throw new NullPointerException();
    }
    return new LazyImage(data);
  }

  // decodes the bytes on demand and keeps the result only weakly
  private BaseImage decodeImage()
  {
    BaseImage result;
    // get() returns null once the image has been collected, and then the bytes are decoded again.
    if ((this.cachedImage != null) && ((result = (BaseImage)this.cachedImage.get()) != null)) {
      return result;
    }
    BaseImage decoded = BaseImage.createImage(this.data, 0, this.data.length);
    this.cachedImage = new WeakReference(decoded);
    return decoded;
  }

  public final BaseImage getRegion(int x, int y, int width, int height, boolean flag)
  {
    return decodeImage().getRegion(x, y, width, height, flag);
  }

  public final BaseImage getFrame(int index)
  {
    return decodeImage().getFrame(index);
  }

  public final Painter getAlpha()
  {
    return null;
  }

  public final int getWidth()
  {
    if (this.cachedWidth >= 0) {
      return this.cachedWidth;
    }
    this.cachedWidth = decodeImage().getWidth();
    return this.cachedWidth;
  }

  public final int getHeight()
  {
    if (this.cachedHeight >= 0) {
      return this.cachedHeight;
    }
    this.cachedHeight = decodeImage().getHeight();
    return this.cachedHeight;
  }

  protected final void drawTo(Painter painter, Object target, int x, int y)
  {
    decodeImage().drawTo(painter, target, x, y);
  }

  final void getRgb(int[] rgb, int offset, int x, int y, int width, int height)
  {
    decodeImage().getRgb(rgb, offset, x, y, width, height);
  }

  public final BaseImage rotate(int value)
  {
    return decodeImage().rotate(value);
  }

  public final BaseImage mirror(int value)
  {
    return decodeImage().mirror(value);
  }

  public final BaseImage getSlice(int width, int height)
  {
    return decodeImage().getSlice(width, height);
  }

  public final void setOffset(int x, int y)
  {
    decodeImage().setOffset(x, y);
  }

  public final boolean isOpaque()
  {
    return false;
  }

  /**
   * Asks the decoded image on every call, decoding again if it was collected.
   */
  public final boolean isAnimated()
  {
    this.animated = decodeImage().isAnimated();

    return this.animated;
  }
}
