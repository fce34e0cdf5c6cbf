import java.awt.TextField;

class InputField extends TextField implements Command {

	Game controller;

	InputField(Game controller) {
		this.controller = controller;
	}

	InputField(Game c, int columns) {
		super(columns);
		this.controller = c;
	}

	@Override
	public void execute() {
		String command = getText();
		if (command.length() > 0)
			controller.handleCommand(command);
	}

}
