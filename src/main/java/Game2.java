import java.awt.*;

// The game that Launcher starts: the window, the map view and the game loop.
public class Game2 extends Game {

	Game2(String gameName, boolean debug) {
		super(gameName, "", debug, 1, 1);
	}

	void initFrame() {
		frame = new GameFrame(this, getTitle());
	}

}
