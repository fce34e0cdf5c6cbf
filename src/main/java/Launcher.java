/**
 * Starts the program: builds a Game2 with a debug flag read from the first argument, plays it
 * unless it is already finished, and shows any failure to the user; it then closes the session,
 * hides and disposes the frame, shuts the game down and exits.
 */
public class Launcher {

	public static int count = 0;
	private static final String target = decode("");

	// Strings are stored XOR-scrambled with a repeating 7-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 57;
				break;
			case 4:
				key = 68;
				break;
			case 5:
				key = 57;
				break;
			default:
				key = 19;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void main(String[] args) {
		boolean debug = false;
		Game2 g = null;
		// With no arguments, args[0] throws, the exception is ignored and debug stays false.
		try {
			if (args[0].startsWith("") | args[0].startsWith(""))
				debug = true;
		} catch (Exception e) {
		}
		try {
			g = new Game2(target, debug);
			try {
				if (!g.isFinished())
					g.play();
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			// If the constructor itself failed, there is no game to report the error through, so
			// the exception is rethrown.
			if (g == null)
				throw e;
			try {
				g.reportError("" + e);
				g.waitForUser();
				// The stack trace is printed only in debug mode, after waitForUser returns.
				if (debug)
					e.printStackTrace();
			} catch (Exception f) {
				throw f;
			}
		}
		try {
			if (g.session != null)
				g.session.close();
		} catch (Exception e) {
			throw e;
		}
		g.getFrame().hide();
		g.getFrame().dispose();
		g.shutdown();
		// System.exit ends the JVM even if AWT event threads are still running.
		System.exit(0);
	}

}
