import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	volatile File chosen;	// the file the user picks in every file dialog
	volatile String starter = "2";	// the answer to chooseCards

	// a game quit (-17) at its first leader pick, which the side chosen to start makes, saves its record up to that turn; a game that loads the file
	// replays it from its queues (the recorded answer and time, the die) to the same point, then goes on live and saves the same record
	@Test(timeout = 60000)
	public void quittingSavesTheRecordAndLoadingReplaysIt() throws Exception {
		File dir = tmp.getRoot();
		NetworkTest.typer(Thread.currentThread(), stack -> stack.contains("askNumber") ? "-17" : stack.contains("chooseCards") ? starter : "1");
		chooseFiles();
		Player.trapExit();
		Game2 first = new Game2("", false);
		Game2 replay = null;
		try {
			chosen = new File(dir, "first");
			quit(first);
			assertEquals(3, Files.readAllLines(chosen.toPath()).size());
			assertEquals(2, first.getActiveSeat().getIndex());
			starter = "1";	// recorded: "2"
			replay = new Game2("", false);
			replay.openFileDialog();
			chosen = new File(dir, "replay");
			quit(replay);
			assertEquals(2, replay.getActiveSeat().getIndex());
			assertEquals(Files.readAllLines(new File(dir, "first").toPath()), Files.readAllLines(chosen.toPath()));
		} finally {
			System.setSecurityManager(null);
			first.getFrame().dispose();
			if (replay != null)
				replay.getFrame().dispose();
		}
	}

	// the transcript goes to the log file; the log blank strings name (the working directory) fails to open, and later lines don't throw
	@Test(timeout = 60000)
	public void theTranscriptGoesToTheLog() throws Exception {
		NetworkTest.typer(Thread.currentThread(), stack -> "1");
		Game2 blank = new Game2("", false);
		Game2 game = new Game2("", false);
		try {
			for (int i = 1; i <= 2; i++) {
				blank.println("" + i, false);
				blank.getLineBuffer().flush();
			}
			File log = tmp.newFile();
			game.basePath = log.getParent();
			game.logName = log.getName();
			game.println("1", false);
			game.println("2", false);
			game.getLineBuffer().flush();
			assertEquals(java.util.Arrays.asList("1", "2"), Files.readAllLines(log.toPath()));
		} finally {
			blank.getFrame().dispose();
			game.getFrame().dispose();
		}
	}

	void quit(Game2 game) {
		try {
			game.play();
			fail();
		} catch (SecurityException e) {
		}
	}

	// picks the chosen file in every file dialog that opens, as the user does
	void chooseFiles() {
		Thread reader = Thread.currentThread();
		Thread t = new Thread(() -> {
			while (reader.isAlive()) {
				for (Window w : Window.getWindows())
					if (w instanceof FileDialog && w.isDisplayable()) {
						((FileDialog) w).setDirectory(chosen.getParent());
						((FileDialog) w).setFile(chosen.getName());
						java.awt.EventQueue.invokeLater(() -> w.setVisible(false));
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
