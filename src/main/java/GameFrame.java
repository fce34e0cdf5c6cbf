/*
 * Holds the game window, which can save its bounds and restore them later, and hands each line
 * entered in a text field it listens to over to the game.
 */
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The game window; a line typed into its input field is the game's input.
class GameFrame extends Frame implements ActionListener {

	Game game;
	Rectangle savedBounds;

	GameFrame(Game game, String title) {
		super(title);
		this.game = game;
	}

	void clearContent() {
		removeAll();
	}

	void prepareWideLayout() {
		savedBounds = getBounds();
	}

	void restoreBounds() {
		if (savedBounds != null)
			setBounds(savedBounds);
	}

	void refreshContent() {
		validate();
		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast requires every source to be a TextField, and the field is emptied before the
		// game sees the text.
		TextField field = (TextField) e.getSource();
		String text = field.getText();
		field.setText("");
		game.setInput(text);
	}

}
