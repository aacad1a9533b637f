/**
 * Is told, through an Event, when a widget or command it listens to acts.
 */
public interface ActionListener {
	void onAction(Event event);
}
