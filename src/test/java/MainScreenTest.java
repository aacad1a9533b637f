/*
 * Checks the app's first screen and its drawing helpers on the emulated phone that Phone starts.
 * One test walks the four-item menu with DOWN and sees focus leave it for a button. One loads the
 * banner lazily, slices it, and finds the header label's icon as wide as the display. One checks
 * that TextFont measures like the platform Font, and that a registered bitmap font is cached and
 * sized from its glyph table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MainScreenTest {
	@Test
	public void startShowsTheMenuAndDownMovesTheSelectionThenTheFocus() throws Exception {
		Phone phone = Phone.start();
		MainForm main = (MainForm) phone.current();
		assertEquals("ScreenLocker Basics", ((LabelWidget) main.getTitleComponent()).getText());
		String[] titles = { "ScreenLocker Basics", "More Apps", "Help", "About Us" };
		// The menu holds exactly the four titles above, in that order.
		assertEquals(titles.length, main.menu.items.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((ListEntry) main.menu.items.elementAt(i)).getTitle());
		}
		assertTrue(main.menu.hasFocus());
		// At start the selection is row 0, so one DOWN moves it to row 1.
		phone.press(Canvas.DOWN);
		assertEquals(1, main.menu.getSelectedIndex());
		phone.press(Canvas.DOWN);
		// Two more presses reach row 3, the last row; the fourth press finds no row below, so
		// focus leaves the menu for a button while the selection stays at 3.
		phone.press(Canvas.DOWN);
		phone.press(Canvas.DOWN);
		assertEquals(3, main.menu.getSelectedIndex());
		assertTrue(main.getFocused() instanceof Button);
		assertSame(main, phone.current());
	}

	@Test
	public void bannerIsReadLazilyAndSlicedToTheScreenWidth() throws Exception {
		Phone phone = Phone.start();
		BaseImage banner = ResourceLoader.loadImage("/res/banner.jpg", true);
		assertTrue(banner instanceof LazyImage);
		assertEquals(240, banner.getWidth());
		// The slice has the requested size, 176 by 49, cut from the 240-wide image.
		BaseImage slice = banner.getSlice(176, 49);
		assertEquals(176, slice.getWidth());
		assertEquals(49, slice.getHeight());

		// Walks the first screen's nested panels down to the label that carries the banner icon.
		Panel header = (Panel) ((Panel) phone.current().getComponentAt(0)).getComponentAt(0);
		LabelWidget bannerLabel = (LabelWidget) ((Panel) ((Panel) header.getComponentAt(0)).getComponentAt(0)).getComponentAt(0);
		assertEquals(DisplayManager.getInstance().getDisplayWidth(), bannerLabel.icon.getWidth());
	}

	@Test
	public void textFontMeasuresThroughTheFontModelAndKeepsRegisteredFonts() throws Exception {
		Phone.start();
		assertEquals(Font.getDefaultFont().stringWidth("Help"), TextFont.getDefault().measureString("Help"));
		assertEquals(Font.getDefaultFont().getHeight(), TextFont.getDefault().getHeight());
		Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		assertEquals(large.stringWidth("Help"), TextFont.create(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE).measureString("Help"));

		// Glyph '0' starts at x 0 and is 3 wide; glyph '1' starts at x 3 and is 4 wide, so "011"
		// measures 3 + 4 + 4 = 11, and the height comes from the 5-pixel image.
		TextFont digits = TextFont.register("digits", Picture.fromImage(Image.createImage(7, 5)), new int[] { 0, 3 }, new int[] { 3, 4 }, "01");
		assertSame(digits, TextFont.getCached("digits"));
		assertEquals(11, digits.measureString("011"));
		assertEquals(5, digits.getHeight());
	}
}
