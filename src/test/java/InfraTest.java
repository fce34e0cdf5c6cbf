import static org.junit.Assert.*;

import org.junit.Test;

public class InfraTest {

	// a side picks from a list by typing into the window: an answer that names no option is asked again,
	// a number picks that entry, and each answer is recorded for the save
	@Test(timeout = 60000)
	public void aTypedNumberPicksAndEveryAnswerIsRecorded() throws Exception {
		Player player = new Player();
		player.start();
		Game2 game = new Game2("", false);
		Config side = new Config(game, 1, "");
		game.getChoices().append(side);
		Settings list = new Settings(game, side);
		for (int i = 1; i <= 3; i++)
			list.append(new TextLabel(""));
		player.answer = "9";
		Thread pick = new Thread(() -> list.pickEntry(1, "", side, false));
		pick.start();
		Thread.sleep(500);
		assertEquals(0, list.pickedCount());
		player.answer = "2";
		pick.join(10000);
		// the engine's own pick between two values (computeMinMax asks it of no side) ends on a quit
		game.setExitRequested(true);
		assertEquals(0, game.chooseFromList(1, 2, "", null, false));
		player.stop = true;
		assertSame(list.entryAt(2), list.firstPicked());
		assertEquals("19", game.getOutgoing().take());
		String last = null, beforeLast = null;
		while (!game.getOutgoing().isEmptyQueue()) {
			beforeLast = last;
			last = game.getOutgoing().take();
		}
		assertEquals("12", beforeLast);
		assertTrue(last.startsWith("1"));
	}

	// every matching text leaves the list, also two side by side
	@Test
	public void removeMatchingRemovesEveryMatch() {
		StringList texts = new StringList(null);
		texts.addText("a");
		texts.addText("a");
		texts.addText("b");
		assertTrue(texts.removeMatching("a"));
		assertFalse(texts.containsText("a"));
		assertEquals(1, texts.size());
	}
}
