import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

public class NetworkTest {

	// a host and a joined game on this machine, seated as play() seats them: the host's answer (with its time) and die
	// reach the joined game, the joined game's answer reaches the host, each through its queues; both record the same.
	// Once the host has closed its connections, joining fails without a connection
	@Test(timeout = 60000)
	public void hostAndJoinedGameReadEachOthersAnswersAndTheHostsDie() throws Exception {
		typer(Thread.currentThread(), stack -> stack.contains("Controller.connect") ? "127.0.0.1" : "4");
		Game2 host = new Game2("", false);
		host.hosting = true;	// as startSession hosts
		host.controller = new HostController(host);
		host.controller.connect();
		Game2[] joined = new Game2[1];
		String[] read = new String[2];
		Thread other = new Thread(() -> {
			typer(Thread.currentThread(), stack -> stack.contains("Controller.connect") ? "127.0.0.1" : "7");
			Game2 game = new Game2("", false);
			game.joined = true;	// as startSession joins
			game.controller = new Controller(game, false);
			game.controller.connect();
			game.timer = new TimerThread(game);
			game.timer.start();
			seat(game);
			joined[0] = game;
			read[0] = game.readLineValue(game.getConfig(1)) + game.rollDie(6);
			game.readLineValue(game.getConfig(2));
		});
		other.start();
		((HostController) host.controller).acceptClients();
		seat(host);
		try {
			host.readLineValue(host.getConfig(1));
			int die = host.rollDie(6);
			read[1] = host.readLineValue(host.getConfig(2));
			other.join();
			assertEquals("4" + die, read[0]);
			assertEquals("7", read[1]);
			assertEquals(host.getOutgoing().lines, joined[0].getOutgoing().lines);
		} finally {
			host.shutdown();
		}
		Controller again = new Controller(host, false);
		again.connect();
		assertNull(again.getConnection());
		host.getFrame().dispose();
		joined[0].getFrame().dispose();
	}

	// the sides as Game2.play() appends them: the host answers for the first, the joined game for the second
	static void seat(Game2 game) {
		for (int i = 1; i <= 2; i++) {
			Character side = new Character(game, i, "", (char) ('0' + i));
			side.setLocal(game.isHosting() == (i == 1));
			game.getChoices().append(side);
		}
	}

	// types into the input field of the game read by the given thread, whenever that thread waits for a line,
	// the answer for what it is reading (its stack as text)
	static void typer(Thread reader, Function<String, String> answer) {
		Thread t = new Thread(() -> {
			while (reader.isAlive()) {
				for (Frame f : Frame.getFrames())
					if (f instanceof GameFrame && ((GameFrame) f).game != null && ((GameFrame) f).game.mainThread == reader) {
						Game game = ((GameFrame) f).game;
						String stack = Arrays.toString(reader.getStackTrace());
						if (stack.contains("readLineText") && game.getPendingInput().equals("") && game.getInputField() != null) {
							game.getInputField().setText(answer.apply(stack));
							game.getFrame().actionPerformed(new java.awt.event.ActionEvent(game.getInputField(), 0, ""));
						}
					}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
