/**
 * Places the children side by side at their preferred width, in rows as wide as the panel. The
 * alignment places each row: 1 left, 3 right, 4 centre, and 2 stretches the row's children to
 * fill it.
 */
public class FlowLayout extends Layout {
	private static final AxisLayout ROW = new AxisLayout(1);

	private int alignment;

	public FlowLayout(int alignment) {
		this.alignment = alignment;
	}

	final void layout(Panel panel, int x, int y, int width, int height) {
		int count = panel.getComponentCount(), first = 0, top = y;
		while (first < count) {
			int end = first, rowWidth = 0, rowHeight = 0;
			while (end < count) {
				Widget component = panel.getComponentAt(end);
				// A child wider than the panel is cut to the panel's width.
				int w = Math.min(component.getPreferredWidth(), width);
				// The first child of a row always goes in, so no row is empty and the loop always
				// ends.
				if (end > first && rowWidth + w > width) {
					break;
				}
				rowWidth += w;
				rowHeight = Math.max(rowHeight, component.getPreferredHeight());
				end++;
			}
			int extra = width - rowWidth;
			int left = x + offset(alignment, extra);
			for (int i = first; i < end; i++) {
				Widget component = panel.getComponentAt(i);
				// Stretching shares extra evenly and leaves the remainder empty: 10 over 3
				// children gives 3 each.
				int w = Math.min(component.getPreferredWidth(), width) + (alignment == 2 ? extra / (end - first) : 0);
				// Heights are cut at the panel's bottom and never negative.
				component.setBounds(left, top, w, Math.max(0, Math.min(rowHeight, y + height - top)));
				left += w;
			}
			top += rowHeight;
			first = end;
		}
	}

	// preferred as one row, the way an AxisLayout across measures it
	final int preferredWidth(Panel panel) {
		return ROW.preferredWidth(panel);
	}

	final int preferredHeight(Panel panel) {
		return ROW.preferredHeight(panel);
	}
}
