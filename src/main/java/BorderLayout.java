/**
 * "North" and "South" take their preferred height across the whole width, "West" and "East" their
 * preferred width between them, and "Center" what is left.
 */
public class BorderLayout extends Layout {
	final void layout(Panel panel, int x, int y, int width, int height) {
		int top = y, bottom = y + height, left = x, right = x + width;
		Widget north = panel.getComponent("North");
		// North is placed first, so it takes its preferred height before the others; each region
		// gets at most what remains, so regions never overlap.
		if (north != null) {
			int h = Math.min(north.getPreferredHeight(), bottom - top);
			north.setBounds(left, top, width, h);
			top += h;
		}
		Widget south = panel.getComponent("South");
		// South is pinned to the bottom edge: with height 100, North 30 and South preferring 90,
		// South gets 70 and spans 30 to 100.
		if (south != null) {
			int h = Math.min(south.getPreferredHeight(), bottom - top);
			south.setBounds(left, bottom - h, width, h);
			bottom -= h;
		}
		Widget west = panel.getComponent("West");
		// West and East span only the rows left between North and South, and East gets at most
		// what West left.
		if (west != null) {
			int w = Math.min(west.getPreferredWidth(), right - left);
			west.setBounds(left, top, w, bottom - top);
			left += w;
		}
		Widget east = panel.getComponent("East");
		if (east != null) {
			int w = Math.min(east.getPreferredWidth(), right - left);
			east.setBounds(right - w, top, w, bottom - top);
			right -= w;
		}
		Widget center = panel.getComponent("Center");
		// Center takes whatever remains, which may be zero wide or high.
		if (center != null) {
			center.setBounds(left, top, right - left, bottom - top);
		}
	}

	final int preferredWidth(Panel panel) {
		// Widths add along the middle row, while North or South can only widen the total.
		int middle = width(panel, "West") + width(panel, "Center") + width(panel, "East");
		return Math.max(middle, Math.max(width(panel, "North"), width(panel, "South")));
	}

	final int preferredHeight(Panel panel) {
		// Heights add down the column, and the tallest of the middle row counts.
		int middle = Math.max(height(panel, "West"), Math.max(height(panel, "Center"), height(panel, "East")));
		return height(panel, "North") + middle + height(panel, "South");
	}

	private static int width(Panel panel, String constraint) {
		Widget component = panel.getComponent(constraint);
		return component == null ? 0 : component.getPreferredWidth();
	}

	private static int height(Panel panel, String constraint) {
		Widget component = panel.getComponent(constraint);
		return component == null ? 0 : component.getPreferredHeight();
	}
}
