/**
 * Carries the chosen command to the screen's ActionHandler.
 */
public class CommandEvent {
	private CommandItem command;

	public CommandEvent(CommandItem command) {
		this.command = command;
	}

	public CommandItem getCommand() {
		return command;
	}
}
