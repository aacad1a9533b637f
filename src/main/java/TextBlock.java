/*
 * Shows text wrapped into lines recomputed from the current width at every measure, key press and
 * paint. firstLine is the topmost line shown; setText resets it, up and down move it within range,
 * and paint uses it to pick the lines drawn and to place the scrollbar thumb.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Read-only text that wraps to its width and, when taller than the widget, scrolls a line at a
 * time by up and down. With auto-grow its preferred height holds every line.
 */
public class TextBlock extends Widget {
	private String text = "";

	private boolean editable = true;

	private boolean scrollbarVisible = true;

	private boolean autoGrow;

	private int alignment = 1;

	private int firstLine;

	private Vector actionHandlers = new Vector();

	public TextBlock() {
		setFocusable(true);
	}

	public void setText(String text) {
		this.text = text;
		firstLine = 0;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setScrollbarVisible(boolean visible) {
		scrollbarVisible = visible;
	}

	/**
	 * 1 left, 3 right, 4 centre
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setAutoGrow(boolean autoGrow) {
		this.autoGrow = autoGrow;
	}

	public void addActionHandler(ActionHandler handler) {
		actionHandlers.addElement(handler);
	}

	/**
	 * Breaks the text into lines that fit the given width, at spaces where it can
	 */
	final Vector wrap(int lineWidth) {
		TextFont font = TextFont.getDefault();
		Vector lines = new Vector();
		int start = 0;
		// Using <= keeps a final empty paragraph: "a\n" wraps to "a" and "", and empty text to one
		// empty line.
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			String paragraph = text.substring(start, newline < 0 ? text.length() : newline);
			do {
				int end = paragraph.length();
				// Cuts back to the last space before end, or by one char when there is none; end
				// stays at least 1, so each pass emits something. Example: "ab cd" where three
				// chars fit yields "ab", then "cd".
				while (end > 1 && font.measureString(paragraph.substring(0, end)) > lineWidth) {
					int space = paragraph.lastIndexOf(' ', end - 1);
					end = space > 0 ? space : end - 1;
				}
				lines.addElement(paragraph.substring(0, end));
				paragraph = paragraph.substring(end).trim();
			} while (paragraph.length() > 0);
			if (newline < 0) {
				break;
			}
			start = newline + 1;
		}
		return lines;
	}

	private int lineWidth() {
		int w = width > 0 ? width : DisplayManager.getInstance().getDisplayWidth();
		// Before layout the width is 0, so the display width stands in; 3 pixels are kept for the
		// scrollbar at width - 3.
		return w - 2 * LabelWidget.PADDING - (scrollbarVisible ? 3 : 0);
	}

	private int visibleLines() {
		return Math.max(1, (height - 2 * LabelWidget.PADDING) / TextFont.getDefault().getHeight());
	}

	int measureWidth() {
		return DisplayManager.getInstance().getDisplayWidth();
	}

	int measureHeight() {
		int lines = autoGrow ? wrap(lineWidth()).size() : 3;
		return 2 * LabelWidget.PADDING + lines * TextFont.getDefault().getHeight();
	}

	boolean keyPressed(int keyCode) {
		int action = DisplayManager.getInstance().getGameAction(keyCode);
		// Returning false at either end lets Screen.keyPressed move the focus to the next widget
		// instead.
		if (action == Canvas.UP && firstLine > 0) {
			firstLine--;
		} else if (action == Canvas.DOWN && firstLine + visibleLines() < wrap(lineWidth()).size()) {
			firstLine++;
		} else {
			return false;
		}
		repaint();
		return true;
	}

	public void paint(Painter painter) {
		super.paint(painter);
		TextFont font = TextFont.getDefault();
		Vector lines = wrap(lineWidth());
		painter.graphics.setColor(getStyle().getColor());
		int top = LabelWidget.PADDING;
		for (int i = firstLine; i < lines.size() && top < height; i++) {
			String line = (String) lines.elementAt(i);
			int extra = lineWidth() - font.measureString(line);
			painter.drawString(font, line, LabelWidget.PADDING + Layout.offset(alignment, extra), top);
			top += font.getHeight();
		}
		if (scrollbarVisible && lines.size() > visibleLines()) {
			// The thumb's height is the visible share, and it slides down as firstLine rises:
			// height 100 with 4 of 10 lines gives 40 pixels, placed at 60 when firstLine is 6.
			int barHeight = height * visibleLines() / lines.size();
			painter.graphics.fillRect(width - 3, (height - barHeight) * firstLine / (lines.size() - visibleLines()), 2, barHeight);
		}
	}
}
