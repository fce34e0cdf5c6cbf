// Passes the lines received from the other machines on to the players' queues.
class TimerThread extends Thread {

	Game game;
	boolean stopped = false;

	TimerThread(Game game) {
		this.game = game;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				Thread.sleep(game.sleepMillis);
			} catch (InterruptedException e) {
			}
			// the players' queues exist only once the game has added its players
			if (game.getChoices() != null && game.getChoices().size() > 0 && !game.getIncoming().isEmptyQueue())
				game.processQueue();
		}
	}

	// the interrupt makes the stop seen by the thread, asleep or not
	void shutdown() {
		stopped = true;
		interrupt();
	}

}
