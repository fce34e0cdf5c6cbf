// An action card from a side's hand: its text, the kind of turn it gives and its type number.
class Choice2 {

	Game2 game;
	String text;
	String kind;
	int type;

	Choice2(Game2 game, String text, String kind, int type) {
		this.game = game;
		this.text = text;
		this.kind = kind;
		this.type = type;
	}

	String getText() {
		return text;
	}

	String getKind() {
		return kind;
	}

	int getType() {
		return type;
	}

	String getLabel() {
		return text;
	}

	// a card is played while a battle runs
	boolean isBattleCard() {
		return game.getBattle() != null;
	}

	boolean canPlay(Character side) {
		return side.getCardHand().position(this) > 0;
	}

	// the side's card makes it the battle's target side
	void play(Character side) {
		game.getBattle().setTarget(side);
	}

}
