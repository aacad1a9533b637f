import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the real app in-process on MicroEmulator's default device, as its Headless start does,
 * and drives it through the toolkit's own key and pointer entry points on the display's thread.
 * The platform's requests are recorded, and the end of the MIDlet is noted.
 */
final class Phone {
	/**
	 * URLs passed to platformRequest, emptied at each start.
	 */
	static final Vector requests = new Vector();

	/**
	 * When set, platformRequest throws, as if no browser could open.
	 */
	static boolean failRequests;

	/**
	 * Set by the overridden notifyDestroyed when the MIDlet ends itself.
	 */
	static boolean destroyed;

	private static Common emulator;

	FAQramadan midlet;

	private Display display;

	static Phone start() throws Exception {
		// The emulator is built once per JVM and shared by all tests. The static fields below are
		// reset on every start instead.
		if (emulator == null) {
			EmulatorContext context = new EmulatorContext() {
				DisplayComponent display = new NoUiDisplayComponent();
				InputMethod input = new J2SEInputMethod();
				DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
				FontManager fonts = new J2SEFontManager();

				public DisplayComponent getDisplayComponent() {
					return display;
				}

				public InputMethod getDeviceInputMethod() {
					return input;
				}

				public DeviceDisplay getDeviceDisplay() {
					return deviceDisplay;
				}

				public FontManager getDeviceFontManager() {
					return fonts;
				}

				public java.io.InputStream getResourceAsStream(String name) {
					return Phone.class.getResourceAsStream(name);
				}

				public boolean platformRequest(String url) {
					if (failRequests) {
						throw new RuntimeException("no browser");
					}
					requests.addElement(url);
					// False tells the MIDlet it need not exit for the request to be served.
					return false;
				}
			};
			emulator = new Common(context) {
				public void notifyDestroyed(MIDletContext midletContext) {
					destroyed = true;
				}
			};
			emulator.initParams(new ArrayList(), new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		requests.removeAllElements();
		failRequests = false;
		destroyed = false;
		Phone phone = new Phone();
		MIDletBridge.setThreadMIDletContext(new MIDletContext());
		phone.midlet = new FAQramadan();
		phone.display = Display.getDisplay(phone.midlet);
		MIDletBridge.getMIDletAccess(phone.midlet).startApp();
		// Lets whatever startApp queued on the display thread run before the test looks.
		phone.idle();
		return phone;
	}

	Screen current() {
		return DisplayManager.getInstance().current;
	}

	/**
	 * Runs the task on the display's thread and waits for it and for what it queued
	 */
	void run(final Runnable task) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failure = new Throwable[1];
		display.callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Throwable e) {
					failure[0] = e;
				}
				done.countDown();
			}
		});
		// A task that never finishes fails the test after 5 seconds instead of hanging it.
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("display thread stuck");
		}
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/**
	 * callSerially keeps order, so an empty task returns only after the work queued before it.
	 */
	void idle() throws Exception {
		run(new Runnable() {
			public void run() {
			}
		});
	}

	void key(final int keyCode) throws Exception {
		run(new Runnable() {
			public void run() {
				DisplayManager.getInstance().keyPressed(keyCode);
				DisplayManager.getInstance().keyReleased(keyCode);
			}
		});
		idle();
	}

	void press(int gameAction) throws Exception {
		key(DisplayManager.getInstance().getKeyCode(gameAction));
	}

	void fire() throws Exception {
		press(Canvas.FIRE);
	}

	/**
	 * Taps the widget near its top left corner, dy lower
	 */
	void tap(final Widget widget, final int dy) throws Exception {
		run(new Runnable() {
			public void run() {
				DisplayManager display = DisplayManager.getInstance();
				Screen screen = widget.getOwnerScreen();
				// The point is taken in display coordinates. Being 2 pixels in keeps it inside the
				// widget.
				int x = screen.x + widget.absoluteX() + 2, y = screen.y + widget.absoluteY() + 2 + dy;
				display.pointerPressed(x, y);
				display.pointerReleased(x, y);
			}
		});
		idle();
	}

	/**
	 * Opens the answer to the first question from the main screen, closing the loading dialog
	 */
	Screen firstAnswer() throws Exception {
		fire();
		key(Screen.LEFT_SOFT_KEY);
		loadedList((FaqListScreen) current());
		fire();
		return current();
	}

	/**
	 * Waits until the list screen has its questions from the file
	 */
	FaqListScreen loadedList(FaqListScreen list) throws Exception {
		// Questions load off the display thread. This polls for up to 100 × 50 ms = 5 seconds.
		for (int i = 0; i < 100 && list.questions == null; i++) {
			Thread.sleep(50);
		}
		idle();
		return list;
	}
}
