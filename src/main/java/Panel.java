/*
 * Keeps child widgets in add order and hands their sizing and placement to a Layout: measuring
 * asks it for a preferred size, layoutIn lets it place the children and then lays each one out,
 * and painting draws the background then each child. Hit testing walks the children in reverse and
 * descends into nested panels.
 */
import java.util.Vector;

/**
 * A widget holding others, placed by its layout.
 */
public class Panel extends Widget {
	private Vector components = new Vector();

	private Layout layout;

	public Panel() {
		this(new AxisLayout(2));
	}

	public Panel(Layout layout) {
		this.layout = layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public void add(Widget component) {
		addComponent(null, component);
	}

	public void add(String constraint, Widget component) {
		addComponent(constraint, component);
	}

	public void addComponent(Widget component) {
		addComponent(null, component);
	}

	public void addComponent(String constraint, Widget component) {
		component.constraint = constraint;
		component.parent = this;
		components.addElement(component);
		// Children added after init has already recursed through this panel would otherwise never
		// be initialized or register their listeners.
		if (initialized) {
			component.init();
		}
		repaint();
	}

	public Widget getComponentAt(int index) {
		return (Widget) components.elementAt(index);
	}

	public int getComponentCount() {
		return components.size();
	}

	/**
	 * Returns the child added with the given constraint, or null
	 */
	final Widget getComponent(String constraint) {
		for (int i = 0; i < components.size(); i++) {
			Widget component = getComponentAt(i);
			// Calling equals on the argument makes a null argument throw, while children added
			// without a constraint never match.
			if (constraint.equals(component.constraint)) {
				return component;
			}
		}
		return null;
	}

	/**
	 * Puts a widget in the place of another; with a transition the new one slides in.
	 */
	public void replace(Widget old, Widget component, ScreenTransition transition) {
		// The old widget must be a child: otherwise indexOf gives -1 and setElementAt throws.
		components.setElementAt(component, components.indexOf(old));
		old.parent = null;
		component.parent = this;
		component.constraint = old.constraint;
		component.setBounds(old.x, old.y, old.width, old.height);
		if (initialized) {
			component.init();
		}
		if (transition != null) {
			component.transition = transition;
			transition.start(false);
		}
		repaint();
	}

	void init() {
		super.init();
		for (int i = 0; i < components.size(); i++) {
			getComponentAt(i).init();
		}
	}

	int measureWidth() {
		return layout.preferredWidth(this);
	}

	int measureHeight() {
		return layout.preferredHeight(this);
	}

	void layout() {
		layoutIn(0, 0, width, height);
	}

	final void layoutIn(int x, int y, int width, int height) {
		// The layout places the children before their own layout runs, so each nested layout sees
		// its new size.
		layout.layout(this, x, y, width, height);
		for (int i = 0; i < components.size(); i++) {
			getComponentAt(i).layout();
		}
	}

	public void paint(Painter painter) {
		super.paint(painter);
		paintComponents(painter);
	}

	final void paintComponents(Painter painter) {
		for (int i = 0; i < components.size(); i++) {
			painter.paintChild(getComponentAt(i));
		}
	}

	/**
	 * Returns the deepest widget under the point, this panel when no child holds it
	 */
	final Widget widgetAt(int x, int y) {
		for (int i = components.size() - 1; i >= 0; i--) {
			Widget component = getComponentAt(i);
			// A point (15, 5) against a child at (10, 0) sized 20 by 10 gives (5, 5), inside it,
			// so a nested panel is searched at (5, 5).
			int cx = x - component.x, cy = y - component.y;
			if (cx >= 0 && cy >= 0 && cx < component.width && cy < component.height) {
				return component instanceof Panel ? ((Panel) component).widgetAt(cx, cy) : component;
			}
		}
		return this;
	}
}
