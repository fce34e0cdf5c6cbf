// A player's seat: its place in the game's list, who answers for it, and its input from other machines or a replay.
class Config implements Labeled {

	Game game;
	int index;
	int order;
	String name;
	boolean local = true;
	boolean cancelled = false;
	StringQueue queue = new StringQueue();
	int readCount = 0;
	int queuedCount = 0;
	int totalTime = 0;

	Config(Game game, int index, String name) {
		this.game = game;
		this.index = index;
		this.order = index - 1;
		this.name = name;
	}

	boolean isLocal() { return local; }
	void setLocal(boolean local) { this.local = local; }

	// false while replayed or received inputs remain to be read
	boolean isReady() { return readCount >= queuedCount; }

	int getIndex() { return index; }
	int getOrder() { return order; }
	void setOrder(int order) { this.order = order; }
	String getName() { return name; }

	@Override
	public String getLabel() { return name; }

	StringQueue getQueue() { return queue; }
	int getReadCount() { return readCount; }
	void setReadCount(int count) { readCount = count; }
	int getQueuedCount() { return queuedCount; }
	void setQueuedCount(int count) { queuedCount = count; }

	void addTime(int ms) { totalTime += ms; }

	// the pending input was given up because the player asked to exit
	void cancelInput() { cancelled = true; }

}
