/**
 * Places the children one after another along an axis, 1 across and 2 down, each at its
 * preferred length and as wide as the panel the other way; what does not fit is cut.
 */
public class AxisLayout extends Layout {
	private int axis;

	public AxisLayout(int axis) {
		this.axis = axis;
	}

	final void layout(Panel panel, int x, int y, int width, int height) {
		// position runs along the axis from the panel's edge; end is its far edge.
		int position = axis == 1 ? x : y, end = axis == 1 ? x + width : y + height;
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Widget component = panel.getComponentAt(i);
			// Clamped to what is left and never negative, so once the axis is full the later
			// children get length 0.
			int length = Math.max(0, Math.min(axis == 1 ? component.getPreferredWidth() : component.getPreferredHeight(), end - position));
			if (axis == 1) {
				component.setBounds(position, y, length, height);
			} else {
				component.setBounds(x, position, width, length);
			}
			position += length;
		}
	}

	final int preferredWidth(Panel panel) {
		return total(panel, true);
	}

	final int preferredHeight(Panel panel) {
		return total(panel, false);
	}

	// along the axis the lengths add up, across it the largest counts
	private int total(Panel panel, boolean across) {
		int total = 0;
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Widget component = panel.getComponentAt(i);
			int length = across ? component.getPreferredWidth() : component.getPreferredHeight();
			// across asks for widths: with axis 1 widths add and heights take the largest. E.g.
			// widths 30 and 50 give 80 on axis 1, 50 on axis 2.
			total = across == (axis == 1) ? total + length : Math.max(total, length);
		}
		return total;
	}
}
