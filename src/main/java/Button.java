import javax.microedition.lcdui.Canvas;

/**
 * A focusable label that tells its action listeners when the fire key is released on it or it is
 * tapped. It shows inverted while it has the focus.
 */
public class Button extends LabelWidget {
	public Button(String text) {
		super(text);
		setFocusable(true);
		getStyle().setBorder(Border.create(6, 6, 0x3333FF));
	}

	boolean keyReleased(int keyCode) {
		if (DisplayManager.getInstance().getGameAction(keyCode) != Canvas.FIRE) {
			return false;
		}
		fireAction();
		return true;
	}

	boolean pointerReleased(int x, int y) {
		// A tap that ended a drag does not fire, but the release is still taken.
		if (!wasDragged()) {
			fireAction();
		}
		return true;
	}

	public void paint(Painter painter) {
		boolean focus = hasFocus();
		// Colours are set on every paint, so colours set on the style elsewhere are overwritten.
		getStyle().setBackgroundColor(focus ? 0x3333FF : 0xFFFFFF);
		getStyle().setColor(focus ? 0xFFFFFF : 0x000000);
		super.paint(painter);
	}
}
