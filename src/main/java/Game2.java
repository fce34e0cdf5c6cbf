import java.awt.*;

// The game that Launcher starts: the window, the map view and the game loop.
public class Game2 extends Game {

	ItemList board;
	Turn turn;
	BattleTurn battle;

	Game2(String gameName, boolean debug) {
		super(gameName, "", debug, 1, 1);
	}

	void initFrame() {
		frame = new GameFrame(this, getTitle());
	}

	ItemList getBoard() {
		return board;
	}

	Turn getTurn() {
		return turn;
	}

	BattleTurn getBattle() {
		return battle;
	}

	Character getCharacter(int i) {
		return (Character) getChoices().entryAt(i);
	}

	Character getOpponent(Character side) {
		return getCharacter(side.getIndex() == 1 ? 2 : 1);
	}

	// repaints the map view
	void refresh() {
	}

	// --- infra members ---

	// --- board members ---

	// --- pieces and turn members ---

	// --- battle members ---

}
