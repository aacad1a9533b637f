/**
 * Receives the commands of the screen it is set on.
 */
public interface ActionHandler {
	/**
	 * The chosen command is inside the event; handlers compare it by identity.
	 */
	void onCommand(CommandEvent event);
}
