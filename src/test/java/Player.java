import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

// Types answers into the game window's input field, as a player does, and closes the save dialog.
class Player extends Thread {

	volatile String answer = "1";
	volatile boolean stop = false;
	volatile Game game;

	Player() {
		setDaemon(true);
	}

	public void run() {
		while (!stop) {
			for (Frame f : Frame.getFrames())
				if (f instanceof GameFrame && f.isVisible())
					game = ((GameFrame) f).game;
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isVisible())
					w.setVisible(false);
			if (game != null && game.getInputField() != null) {
				game.getInputField().setText(answer);
				game.getFrame().actionPerformed(new ActionEvent(game.getInputField(), ActionEvent.ACTION_PERFORMED, answer));
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
			}
		}
	}

	// System.exit ends the test instead of the JVM
	static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}
}
