import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class WindowTest {

	// a game past its first question (answered in the window), playing in a thread of its own
	static Game2 start(Game2 game, Player player) throws Exception {
		player.stop = true;
		player.join();
		Thread play = new Thread(() -> {
			try {
				game.play();
			} catch (Exception e) {
			}
		});
		play.setDaemon(true);
		play.start();
		return game;
	}

	static void await(BooleanSupplier done) throws Exception {
		while (!done.getAsBoolean())
			Thread.sleep(20);
	}

	// each question is answered "1" in its own entry until the first side's pick of a leader
	// waits with the card chooser and the popup up
	static ChoicePanel awaitPick(Game2 game) throws Exception {
		while (!(game.getChoiceDialog() instanceof ChoicePanel)) {
			InputDialog dialog = game.getInputDialog();
			if (dialog != null && dialog.entry != null && dialog.entry.getText().isEmpty()) {
				dialog.entry.setText("1");
				dialog.actionPerformed(new ActionEvent(dialog.entry, ActionEvent.ACTION_PERFORMED, "1"));
			}
			Thread.sleep(20);
		}
		await(() -> game.getInputDialog() != null && game.getInputDialog().entry != null);
		return (ChoicePanel) game.getChoiceDialog();
	}

	// a line typed into a question's own entry answers it; a card picked in the chooser
	// is selected and answers the pick with its number: the turn is played with that leader
	@Test(timeout = 60000)
	public void dialogEntryAndCardChooserAnswer() throws Exception {
		Player player = new Player();
		player.start();
		Game2 game = start(new Game2("", false), player);
		ChoicePanel chooser = awaitPick(game);
		assertEquals(2, chooser.choice.getItemCount());
		chooser.choice.select(1);
		chooser.itemStateChanged(new ItemEvent(chooser.choice, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
		SquadStack cards = game.getLeaderCards();
		int selected = 0;
		for (int i = 1; i <= cards.size(); i++)
			selected += cards.getUnit(i).selected ? 1 : 0;
		assertEquals(1, selected);
		await(() -> game.getTurn() != null);
		assertSame(game.leaders.entryAt(2), game.getTurn().getCard());
		assertNull(game.getChoiceDialog());
		game.getFrame().dispose();
	}

	// the map view holds every space with its pieces, for the scroll pane to scroll over;
	// the map's popup, opened on the view, offers the leaders on offer; an item's command answers the pick
	@Test(timeout = 60000)
	public void mapPopupItemAnswersThePick() throws Exception {
		Player player = new Player();
		player.start();
		Game2 game = start(new Game2("", false), player);
		awaitPick(game);
		for (int i = 1; i <= game.getBoard().size(); i++)
			assertTrue(new java.awt.Rectangle(game.view.getSize()).contains((game.getItem(i).getCol() + 5) * game.scale, (game.getItem(i).getRow() + 5) * game.scale));
		game.view.dispatchEvent(new MouseEvent(game.view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		assertSame(game.view, game.menu.getParent());
		assertEquals(2, game.menu.items.size());
		ActionMenuItem second = (ActionMenuItem) game.menu.getCommand(2);
		second.dispatchEvent(new ActionEvent(second, ActionEvent.ACTION_PERFORMED, second.getActionCommand()));
		await(() -> game.getTurn() != null);
		assertSame(game.leaders.entryAt(2), game.getTurn().getCard());
		game.getFrame().dispose();
	}

	// when a side has no leader left the game shows its notes: a blank one, then the winner's name
	@Test(timeout = 120000)
	public void gameOverShowsItsNotes() throws Exception {
		Vector<String> shown = new Vector<>();
		Player player = new Player();
		player.start();
		Game2 game = new Game2("", false) {
			void showMessage(String text) {
				shown.add(text);
				super.showMessage(text);
			}
		};
		game.play();
		player.stop = true;
		assertTrue(game.isOver());
		assertEquals(2, shown.size());
		game.getFrame().dispose();
	}
}
