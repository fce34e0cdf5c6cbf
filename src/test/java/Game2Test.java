import static org.junit.Assert.*;

import org.junit.Test;

public class Game2Test {

	// a game from the start: every prompt answered with "1" in the window, until one side has no leader left
	@Test(timeout = 120000)
	public void playsTurnsAndABattleToTheEnd() throws Exception {
		Player player = new Player();
		player.start();
		Game2 game = new Game2("", false);
		boolean[] seen = new boolean[2];
		Thread watch = new Thread(() -> {
			while (true) {
				seen[0] |= game.getTurn() != null;
				seen[1] |= game.getBattle() != null;
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watch.setDaemon(true);
		watch.start();
		game.play();
		player.stop = true;
		watch.interrupt();
		assertTrue(game.isOver());
		assertTrue(seen[0] && seen[1]);
		int left = 0;
		for (int i = 1; i <= game.getBoard().size(); i++)
			left += game.getItem(i).countHeld(game.getCharacter(1)) + game.getItem(i).countHeld(game.getCharacter(2));
		assertTrue(left > 0);
	}
}
