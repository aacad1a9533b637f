/**
 * Carries the object an action came from to its listener.
 */
public class Event {
	private Object source;

	public Event(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
