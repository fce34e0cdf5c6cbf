import static org.junit.Assert.*;

import org.junit.Test;

public class BattleTest {

	// side 2 plays a turn with a leader on the space side 1 holds (Game2.playTurn): the turn ends in contact and
	// the battle is fought round by round until side 2's options run out (five each: six rounds, so the damage
	// column is full and every die deals damage). Side 1 is attacked: its squads on the space take the losses
	@Test(timeout = 60000)
	public void battleRunsToItsEnd() {
		Player player = new Player();
		Game2 game = BoardTest.newGame(player);
		try {
			Character first = game.getCharacter(1), second = game.getCharacter(2);
			Item home = game.getItem(1);
			for (int i = 4; i <= 5; i++) {
				first.getChoices().append(new Choice2(game, "", "", i));
				second.getChoices().append(new Choice2(game, "", "", i));
			}
			game.playTurn(second);
			assertTrue(home.getSquadFor(first).getTotalCount() < 2);
			assertEquals(2, home.countHeld(first));
			assertEquals(0, game.getTurn().getHand().size());
			assertEquals(0, home.getSquadFor(second).size());
			assertEquals(0, first.getChoices().size() + second.getChoices().size());
		} finally {
			BoardTest.end(player, game);
		}
	}

	// with a link to the next space the leader's turn moves along it: History records the move's space and cost,
	// and the turn's current and top stacks are read from it
	@Test(timeout = 60000)
	public void turnRecordsItsMoves() {
		Player player = new Player();
		Game2 game = BoardTest.newGame(player);
		try {
			ItemList board = game.getBoard();
			Item home = board.getItem(1), next = board.getItem(2);
			board.links.add(new Link(game, home, next, ""));
			game.activeSeat = game.getCharacter(1);
			game.turn = new Turn(game, (Card2) game.getCharacter(1).getCards().entry(1), game.actions[1]);
			game.turn.beginTurn();
			History history = game.turn.getHistory();
			assertSame(next, history.getStackAt(1));
			assertEquals(1, history.getTotalAt(1));
			assertTrue(history.isClosed(1));
			assertSame(history.getStackAt(history.size()), game.turn.getCurrentStack());
			assertSame(history.size() > 1 ? next : home, game.turn.getTopStack());
		} finally {
			BoardTest.end(player, game);
		}
	}
}
