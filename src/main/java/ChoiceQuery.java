import java.util.Vector;

// A question with options, answered through the game's input by the asker, whether local, remote or replayed.
class ChoiceQuery {

	Game game;
	Config asker;
	String question = "";
	Vector labels = new Vector();
	Vector values = new Vector();
	boolean cards = false;

	ChoiceQuery(Game game, Config asker) {
		this.game = game;
		this.asker = asker;
	}

	void setQuestion(String question) {
		this.question = question;
	}

	void addOption(String label, String value) {
		labels.addElement(label);
		values.addElement(value);
	}

	void allowCards() {
		cards = true;
	}

	// asks until the line names an option and returns its value; on exit, the first value
	String getAnswer() {
		String answer = null;
		while (answer == null) {
			if (game.getFrame() != null && (asker == null || asker.isLocal())) {
				InputDialog dialog = new InputDialog(game);
				dialog.setPrompt(question);
				for (int i = 0; i < values.size(); i++)
					dialog.addItem((String) labels.elementAt(i), (String) values.elementAt(i));
				if (cards)
					dialog.enableCards();
				game.setInputDialog(dialog);
			}
			answer = resolve(game.readLineValue(asker));
			if (answer == null && game.isExitRequested())
				answer = (String) values.elementAt(0);
		}
		return answer;
	}

	// the value of the option the line names: by its value, else its label, else its number from 1
	String resolve(String line) {
		for (int i = 0; i < values.size(); i++)
			if (values.elementAt(i).equals(line))
				return (String) values.elementAt(i);
		for (int i = 0; i < labels.size(); i++)
			if (!labels.elementAt(i).equals("") && ((String) labels.elementAt(i)).equalsIgnoreCase(line))
				return (String) values.elementAt(i);
		try {
			int n = Integer.parseInt(line);
			if (n >= 1 && n <= values.size())
				return (String) values.elementAt(n - 1);
		} catch (NumberFormatException e) {
		}
		return null;
	}

}
