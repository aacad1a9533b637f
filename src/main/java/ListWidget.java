import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A focusable list of entries drawn by a cell renderer. Up and down move the selection, the
 * release of the fire key goes to onItemSelected, and a tap on a row selects it and tells the
 * action listeners.
 */
public class ListWidget extends Widget {
	/**
	 * setItems replaces this Vector rather than copying into it.
	 */
	Vector items = new Vector();

	private CellRenderer renderer;

	private int selectedIndex;

	private int scrollY;

	private boolean smoothScrolling;

	public ListWidget() {
		setFocusable(true);
	}

	ListWidget(Object[] items) {
		this();
		for (int i = 0; i < items.length; i++) {
			this.items.addElement(items[i]);
		}
	}

	public void setCellRenderer(CellRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Smooth scrolling moves the rows only as far as the selected one needs; otherwise the
	 * selected row comes to the top.
	 */
	public void setSmoothScrolling(boolean smooth) {
		smoothScrolling = smooth;
	}

	final void setItems(Vector items) {
		this.items = items;
		// Selection and scroll start over; an empty Vector leaves index 0 with no row.
		selectedIndex = 0;
		scrollY = 0;
		repaint();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Receives the key code when the fire key is released on the list
	 */
	public void onItemSelected(int keyCode) {
	}

	// the renderer's widget for a row, laid out at the list's width and its own height
	private Widget row(int index) {
		Widget cell = renderer.getRendererComponent(items.elementAt(index), index, index == selectedIndex);
		// Laid out twice: first at 0 height to learn its preferred height at the list's width,
		// then at that height.
		cell.setBounds(0, 0, width, 0);
		cell.layout();
		cell.setBounds(0, 0, width, cell.getPreferredHeight());
		cell.layout();
		return cell;
	}

	private int rowTop(int index) {
		int top = 0;
		for (int i = 0; i < index; i++) {
			// Heights are not kept, so each call asks the renderer for every row before index.
			top += row(i).height;
		}
		return top;
	}

	final void select(int index) {
		selectedIndex = index;
		int top = rowTop(index), rowHeight = row(index).height;
		if (top < scrollY || top + rowHeight > scrollY + height) {
			// Smooth scrolling down puts the row at the bottom, else at the top: rows 20 high,
			// list 60, row at 60 gives scrollY 20.
			scrollY = smoothScrolling && top > scrollY ? top + rowHeight - height : top;
		}
		Screen screen = getOwnerScreen();
		if (screen != null) {
			// The screen is asked to show the row too, in its own coordinates.
			screen.scrollToVisible(absoluteY() + top - scrollY, rowHeight);
		}
		repaint();
	}

	int measureHeight() {
		// With no renderer the list has no height.
		return renderer == null ? 0 : rowTop(items.size());
	}

	boolean keyPressed(int keyCode) {
		int action = DisplayManager.getInstance().getGameAction(keyCode);
		// At either end the key is not taken, so it can go on elsewhere.
		if (action == Canvas.UP && selectedIndex > 0) {
			select(selectedIndex - 1);
		} else if (action == Canvas.DOWN && selectedIndex < items.size() - 1) {
			select(selectedIndex + 1);
		} else {
			return false;
		}
		return true;
	}

	boolean keyReleased(int keyCode) {
		if (DisplayManager.getInstance().getGameAction(keyCode) != Canvas.FIRE) {
			return false;
		}
		onItemSelected(keyCode);
		return true;
	}

	boolean pointerReleased(int x, int y) {
		int top = -scrollY;
		// After a drag no row is chosen; a tap below the last row chooses none.
		for (int i = 0; i < items.size() && !wasDragged(); i++) {
			top += row(i).height;
			if (y < top) {
				select(i);
				fireAction();
				break;
			}
		}
		return true;
	}

	public void paint(Painter painter) {
		super.paint(painter);
		if (renderer == null) {
			return;
		}
		int top = -scrollY;
		// Stops at the first row below the list; rows above are still measured but not painted.
		for (int i = 0; i < items.size() && top < height; i++) {
			Widget cell = row(i);
			cell.y = top;
			if (top + cell.height > 0) {
				painter.paintChild(cell);
				if (i == selectedIndex && hasFocus()) {
					// Two nested rectangles make a two-pixel frame in the focus colour.
					painter.graphics.setColor(renderer.getFocusComponent().getStyle().getColor());
					painter.graphics.drawRect(0, top, width - 1, cell.height - 1);
					painter.graphics.drawRect(1, top + 1, width - 3, cell.height - 3);
				}
			}
			top += cell.height;
		}
	}
}
