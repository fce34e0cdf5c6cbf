/*
 * Builds a non-modal dialog row by row, with each prompt label, answer button and text entry
 * taking a new grid row and making the window 30 pixels taller. A button press hands its action
 * command, which is the answer's value, to the game's handleCommand. Enter in the entry calls the
 * entry's execute instead. Turning on cards also makes the game show its card chooser, so the game
 * must be a Game2.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

// A modeless window that asks the user: rows of text, one button per answer, and a text entry.
class InputDialog extends Dialog implements ItemListener, ActionListener {

	Game game;
	int rows = 0;
	int columns = 1;
	Vector items = new Vector();
	InputField entry;

	InputDialog(Game game) {
		this(game, game.getFrame(), game.getInputDialogPos());
	}

	InputDialog(Game game, GameFrame owner, java.awt.Point location) {
		super(owner, game.getTitle(), false);
		this.game = game;
		setLocation(location);
		setSize(300, 40);
	}

	void addRow(Component c) {
		setLayout(new GridLayout(++rows, columns));
		add(c);
		setSize(getWidth(), getHeight() + 30);
	}

	void setPrompt(String text) {
		addLabel(text);
	}

	void addLabel(String text) {
		addRow(new Label(text));
	}

	// a button that answers value
	void addItem(String label, String value) {
		Button button = new Button(label);
		button.setActionCommand(value);
		button.addActionListener(this);
		items.addElement(button);
		addRow(button);
	}

	void setSelectedIndex(int i) {
		if (i < items.size())
			((Button) items.elementAt(i)).requestFocus();
	}

	void enableCards() {
		game.setCardPrompt(true);
		((Game2) game).showCards();
	}

	// brings the dialog to the front with the text entry focused
	void activate() {
		// The entry is created on the first activate only, so later calls reuse it and add no
		// extra row.
		if (entry == null) {
			entry = new InputField(game, 20);
			entry.addActionListener(this);
			addRow(entry);
			validate();
		}
		toFront();
		entry.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == entry)
			entry.execute();
		else
			game.handleCommand(e.getActionCommand());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}

}
