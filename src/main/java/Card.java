// An action card whose ghost move, once used, blocks it.
class Card extends Choice2 {

	boolean ghost = false;

	Card(Game2 game, String text, String kind, int type) {
		super(game, text, kind, type);
	}

	boolean isGhostable() {
		return !ghost;
	}

	void setGhost(boolean ghost) {
		this.ghost = ghost;
	}

	boolean isBlocked() {
		return ghost;
	}

}
