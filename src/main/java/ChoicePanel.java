/*
 * A dialog holding a labelled drop-down list; picking an entry marks the card with that label as
 * selected on one of the frame's characters, refreshes the frame, and sends the entry's position
 * to the frame as a command.
 */
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

class ChoicePanel extends InputDialog {

	Game2 frame;
	Choice choice;
	private static final String title = decode("");

	// Strings are stored XOR-scrambled with a repeating 7-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 120;
				break;
			case 4:
				key = 74;
				break;
			case 5:
				key = 37;
				break;
			default:
				key = 78;
				break;
			}
			// XOR undoes itself, so running the same key sequence over the output again gives back
			// the input.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	ChoicePanel(Game2 frame) {
		super(frame);
		this.frame = frame;
		setLayout(new GridLayout(2, columns));
		addLabel(title);
		choice = new Choice();
		addChoice(choice);
		setLocation(this.frame.getDialogLocation());
	}

	void addItem(String item) {
		choice.add(item);
	}

	void addChoice(Choice choice) {
		Widgets.configure(choice);
		add(choice);
		choice.addItemListener(this);
		// Each added control makes the dialog 30 pixels taller so the new row has room.
		setSize(getWidth(), getHeight() + 30);
		if (rows > 0)
			setLayout(new GridLayout(++rows, columns));
	}

	@Override
	public synchronized void itemStateChanged(ItemEvent e) {
		if (e.getSource() == choice) {
			String label = ((Choice) e.getItemSelectable()).getSelectedItem();
			// Character 1 is searched first and character 2 only if it has no card with this
			// label.
			Card2 card = frame.getCharacter(1).getCard(label);
			if (card == null)
				card = frame.getCharacter(2).getCard(label);
			card.setSelected(true);
			frame.refresh();
			// The selected index starts at zero, so choosing the first entry sends the command
			// "1".
			frame.handleCommand("" + (choice.getSelectedIndex() + 1));
		}
	}
}
