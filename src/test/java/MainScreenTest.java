import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainScreenTest {
	@Test
	public void startShowsTheMenuAndDownMovesTheSelectionThenTheFocus() throws Exception {
		Phone phone = Phone.start();
		MainForm main = (MainForm) phone.current();
		assertEquals("ScreenLocker Basics", ((LabelWidget) main.getTitleComponent()).getText());
		String[] titles = { "ScreenLocker Basics", "More Apps", "Help", "About Us" };
		assertEquals(titles.length, main.menu.items.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((ListEntry) main.menu.items.elementAt(i)).getTitle());
		}
		assertTrue(main.menu.hasFocus());
		phone.press(Canvas.DOWN);
		assertEquals(1, main.menu.getSelectedIndex());
		phone.press(Canvas.DOWN);
		phone.press(Canvas.DOWN);
		phone.press(Canvas.DOWN);
		assertEquals(3, main.menu.getSelectedIndex());
		assertTrue(main.getFocused() instanceof Button);
		assertSame(main, phone.current());
	}
}
