import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// A saved game: one recorded input a line.
class GameFile extends File {

	Game game;

	GameFile(Game game, String dir, String name) {
		super(dir, name);
		this.game = game;
	}

	// queues every line as received input, so that the game replays it
	void load() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(this));
			String line;
			while ((line = in.readLine()) != null)
				game.getIncoming().put(line);
			in.close();
		} catch (IOException e) {
			game.println("" + e);
		}
	}

}
