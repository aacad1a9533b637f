/*
 * Drives the other main menu items through Phone. Phone records platform requests, can make them
 * throw, and notes when the MIDlet ends. More Apps asks the platform for the store page and then
 * ends. A failed request shows an error dialog. Help and About open the help screen. Exit asks
 * first. A last test checks the date formatter against today's date.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScreensTest {
	/**
	 * The page More Apps must request, compared with Phone's first recorded request.
	 */
	private static final String STORE = "http://store.ovi.com/publisher/samplepublisher";

	private static void down(Phone phone, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			phone.press(Canvas.DOWN);
		}
	}

	@Test
	public void moreAppsAsksForTheStoreThenEndsTheApp() throws Exception {
		Phone phone = Phone.start();
		down(phone, 1);
		phone.fire();
		assertEquals(STORE, Phone.requests.elementAt(0));
		assertTrue(Phone.destroyed);
	}

	@Test
	public void failedStoreRequestShowsWebErrorThatEitherCommandCloses() throws Exception {
		Phone phone = Phone.start();
		// Makes the platform request throw, so the app shows its error instead of ending.
		Phone.failRequests = true;
		down(phone, 1);
		// Steps through the key codes from the right soft key up to the left one, reopening the
		// error before each and checking the key closes it back to the main screen.
		for (int key = Screen.RIGHT_SOFT_KEY; key <= Screen.LEFT_SOFT_KEY; key++) {
			phone.fire();
			Dialog error = (Dialog) phone.current();
			assertEquals("Web Error", ((LabelWidget) error.getTitleComponent()).getText());
			phone.key(key);
			assertTrue(phone.current() instanceof MainForm);
		}
		assertFalse(Phone.destroyed);
	}

	@Test
	public void helpAndAboutShowTheHelpScreenAndBackReturns() throws Exception {
		Phone phone = Phone.start();
		MainForm main = (MainForm) phone.current();
		// Row 2 is Help; its left soft key goes back.
		down(phone, 2);
		phone.fire();
		assertTrue(phone.current() instanceof HelpScreen);
		phone.key(Screen.LEFT_SOFT_KEY);
		// Reads the main screen anew after Back, since the menu below is taken from it.
		main = (MainForm) phone.current();

		// a tap on the fourth row, About Us
		Widget row = new HeaderCellRenderer().getRendererComponent(main.menu.items.elementAt(3), 3, false);
		// Three row heights down from the menu's top lands in the fourth row, if rows share one
		// height; the tap both selects it and opens About.
		phone.tap(main.menu, 3 * row.getPreferredHeight());
		assertEquals(3, main.menu.getSelectedIndex());
		assertTrue(phone.current() instanceof HelpScreen);
	}

	@Test
	public void exitAsksAndNoReturnsYesEnds() throws Exception {
		Phone phone = Phone.start();
		// Four DOWN presses move focus past the last row onto the button, which opens the exit
		// question.
		down(phone, 4);
		phone.fire();
		assertTrue(phone.current() instanceof ExitConfirmScreen);
		// Right soft key answers no and keeps the app running; the left one below answers yes and
		// ends it.
		phone.key(Screen.RIGHT_SOFT_KEY);
		assertTrue(phone.current() instanceof MainForm);
		assertFalse(Phone.destroyed);
		down(phone, 4);
		phone.fire();
		phone.key(Screen.LEFT_SOFT_KEY);
		assertTrue(Phone.destroyed);
	}

	@Test
	public void formatDateGivesTodayAsMonthDayYear() {
		assertEquals(new SimpleDateFormat("MM.dd.yy").format(new Date()), DateFormatter.formatDate());
	}
}
