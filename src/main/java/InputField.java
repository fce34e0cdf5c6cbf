/*
 * A text field that, when executed, sends its current text to the controller as a command, doing
 * nothing when the text is empty.
 */
import java.awt.TextField;

class InputField extends TextField implements Command {

	Game controller;

	InputField(Game controller) {
		this.controller = controller;
	}

	InputField(Game controller, int columns) {
		super(columns);
		this.controller = controller;
	}

	@Override
	public void execute() {
		String command = getText();
		if (command.length() > 0)
			controller.handleCommand(command);
	}

}
