// A connection between two map areas, of a kind.
class Link extends Edge {

	String kind;

	Link(Game2 game, Territory a, Territory b, String kind) {
		super(game, a, b);
		this.kind = kind;
	}

	@Override
	int getCost() { return 1; }

	boolean isMarked() { return selected; }
	boolean covers(SquadStack hand) { return true; }
	boolean isOpen() { return false; }
	boolean isMerged() { return false; }
	boolean isPassable() { return true; }

}
