import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Drawing over an lcdui Graphics. A widget paints itself from its own top left corner, clipped to
 * its bounds.
 */
public final class Painter {
	final Graphics graphics;

	Painter(Graphics graphics) {
		this.graphics = graphics;
	}

	/**
	 * Paints a child at its place, moved by its transition while that plays
	 */
	final void paintChild(Widget child) {
		// The clip is saved and set back after, since clipRect only narrows it.
		int clipX = graphics.getClipX(), clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth(), clipHeight = graphics.getClipHeight();
		int dx = child.x, dy = child.y;
		if (child.transition != null) {
			// The transition's offset is asked for x with false and for y with true.
			dx += child.transition.offset(false);
			dy += child.transition.offset(true);
		}
		graphics.translate(dx, dy);
		graphics.clipRect(0, 0, child.width, child.height);
		child.paint(this);
		graphics.translate(-dx, -dy);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	final void drawString(TextFont font, String text, int x, int y) {
		// Bitmap fonts draw glyph by glyph; any other font goes to lcdui.
		if (font instanceof BitmapFont) {
			font.drawChars(this, text.toCharArray(), x, y, 0, text.length());
			return;
		}
		// A null handle uses the default font, as DefaultImplementation does.
		graphics.setFont(font.getHandle() == null ? Font.getDefaultFont() : (Font) font.getHandle());
		graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	final void drawImage(BaseImage image, int x, int y) {
		image.drawTo(this, graphics, x, y);
	}
}
