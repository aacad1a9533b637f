import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Focusable ad banner holding one child at a time: first a placeholder label, then the latest ad
 * picture. The ad link opens on the fire key or a tap.
 */
public final class AdView extends Panel implements EventHandler {
	/**
	 * Placeholder label, replaced by the ad picture once it arrives
	 */
	private LabelWidget placeholderLabel;

	/**
	 * Instance to latest ad
	 */
	private Advertisement currentAd = null;

	/**
	 * Instance to the loader
	 */
	private ContentLoader adLoader;

	/**
	 * Time in milliseconds before loading next ad
	 */
	private int refreshInterval = 1 * 60 * 1000;

	private Timer refreshTimer = new Timer();

	private boolean hasLink = false;

	private MIDlet midlet;

	/**
	 * Constructor for the AdView class. This initializes the view with a
	 * placeholder label.
	 */
	public AdView(MIDlet midlet) {
		setStyleName("Ads");

		/**
		 * Set the layout
		 */
		setLayout(new EdgeLayout());

		/**
		 * Make the view focusable
		 */
		setFocusable(true);

		// The one-space label holds the 300x25 slot until handleEvent replaces it with the first
		// picture.
		placeholderLabel = new LabelWidget(" ");
		placeholderLabel.setPreferredSize(new Size(300, 25));
		placeholderLabel.getStyle().setTransparency(0);

		add("Center", placeholderLabel);

		this.midlet = midlet;
	}

	/**
	 * Registers listeners
	 */
	protected final void registerListener() {
		getOwnerScreen().addInputListener(this);
	}

	public final boolean isShown() {
		return super.isShown();
	}

	public final void onKeyPressed(int keyCode) {
		if (DisplayManager.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			/**
			 * Open the ad link on the fire key
			 */
			openLink();
		}
	}

	public final void onPointerReleased(int x, int y) {
		// A release that ends a drag only scrolls; only a tap opens the link.
		if (!wasDragged()) openLink();
	}

	/**
	 * Schedules loading of an ad through the content loader
	 */
	public final void loadAd() {
		/**
		 * Get the loader
		 */
		adLoader = ContentLoader.getInstance(midlet);

		/**
		 * Register listener
		 */
		adLoader.setListener(this);

		/**
		 * Schedule the load
		 */
		adLoader.scheduleLoad(4000 + refreshInterval);

		System.out.println("fetching...");
	}

	private void openLink() {
		if (hasLink) {
			// hasLink is set only in handleEvent and never cleared, so the URL of the current ad
			// is checked again before use.
			Widget component = getComponentAt(0);
			if (component instanceof LabelWidget) {
				try {
					if (currentAd.getLinkUrl() != null)
						midlet.platformRequest(currentAd.getLinkUrl());
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives the ad and displays it here.
	 * 
	 * @param notification
	 */
	public final synchronized void handleEvent(Advertisement notification) {
		try {
			// The ad is stored before hasLink is set, so openLink never sees the flag without an
			// ad behind it. A failed fetch hands null, and the previous ad stays with its picture.
			if (notification != null) currentAd = notification;

			/**
			 * Check for link
			 */
			if (notification.getLinkUrl() != null) hasLink = true;

			Image image = Image.createImage(notification.getImageSource());

			/**
			 * Do we need to shrink it?
			 */
			if (DisplayManager.getInstance().getDisplayWidth() < 300) {
				image = shrink(image, 0.8f);
			}

			Picture picture = Picture.fromImage(image);
			LabelWidget contentLabel = new LabelWidget(picture);
			contentLabel.setAlignment(4);
			/**
			 * Are we initialized?
			 */
			if (isInitialized()) {
				ScreenTransition transition = ScreenTransition.create(0, false, 500);
				// Child 0 is the placeholder or the previous picture, so the view always keeps a
				// single child.
				replace(getComponentAt(0), contentLabel, transition);
			} else {
				replace(getComponentAt(0), contentLabel, null);
			}
		} catch (Exception e) {
			// A failed fetch or image decode leaves the previous picture on screen.
			e.printStackTrace();
		}
	}

	/**
	 * Nearest-neighbour scaling with integer steps and error terms, and no averaging. For a 100x40
	 * image at 0.8 the result is 80x32: sw is 1 and colRemainder is 20, so every fourth column skips
	 * one extra source pixel.
	 */
	private static Image shrink(Image src, float ratio) {
		// the target dimension
		int dstWidth = (int) (ratio * src.getWidth() + 0.5);
		int dstHeight = (int) (ratio * src.getHeight() + 0.5);

		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();

		// set up the scaling parameters
		int[] pixels = new int[srcHeight * srcWidth];

		src.getRGB(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] tmp = new int[dstWidth * dstHeight];

		int sh = srcHeight / dstHeight;
		int rowRemainder = srcHeight % dstHeight;
		int sw = srcWidth / dstWidth;
		int colRemainder = srcWidth % dstWidth;

		int p = 0;
		int line = 0;
		int rowError = 0;
		for (int row = dstHeight; row > 0; row--) {
			int colError = 0;
			for (int col = dstWidth; col > 0; col--) {

				tmp[p++] = pixels[line];

				// step horizontally
				line += sw;
				colError += colRemainder;
				if (colError >= dstWidth) {
					colError -= dstWidth;
					line++;
				}
			}
			// step vertically
			line += sh * srcWidth - srcWidth;
			rowError += rowRemainder;
			if (rowError >= dstHeight) {
				rowError -= dstHeight;
				line += srcWidth;
			}
		}

		// true keeps the alpha channel read by getRGB.
		return Image.createRGBImage(tmp, dstWidth, dstHeight, true);
	}

	public final void reset() {
		refreshTimer.cancel();
	}

}
