/*
 * A popup menu entry that holds a command string and, when executed, passes that string to its
 * controller's handleCommand.
 */
import java.awt.MenuItem;

class ActionMenuItem extends MenuItem implements Command {

	Game controller;
	String command;

	ActionMenuItem(Game controller, String label, String command) {
		super(label);
		this.controller = controller;
		this.command = command;
	}

	@Override
	public void execute() {
		controller.handleCommand(command);
	}

}
