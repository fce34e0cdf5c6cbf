// A connection between two territories.
class Edge {

	Game game;
	Territory a, b;
	boolean selected = false;

	Edge(Game game, Territory a, Territory b) {
		this.game = game;
		this.a = a;
		this.b = b;
	}

	/**
	 * Gives b when t is a and gives a otherwise, so a territory at neither end also gets a.
	 */
	Territory getOther(Territory t) { return t == a ? b : a; }
	boolean isClosed() { return false; }
	int getCost() { return 0; }
	boolean blocks(Territory t) { return false; }
	void setSelected(boolean selected) { this.selected = selected; }

}
