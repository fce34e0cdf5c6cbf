// A side: its seat, its cards and the questions put to its player.
class Character extends Config {

	char symbol;		// type of the Items it holds
	UnitList cards;
	Card2 idCard;		// control marker
	int score = 0;
	ChoiceQueue choices = new ChoiceQueue(this);	// the battle options left
	ChoiceQueue cardHand = new ChoiceQueue(this);	// the cards it may play in a battle
	int strength = 0;

	Character(Game2 game, int index, String name, char symbol) {
		super(game, index, name);
		this.symbol = symbol;
		cards = new UnitList(game, this);
		idCard = new Card2(this, name, 0, 0);
	}

	// the side that isn't the human seat is the computer's; the same answer on every machine
	boolean isComputer() {
		return this != ((Game2) game).getHumanSeat();
	}

	char getSymbol() {
		return symbol;
	}

	UnitList getCards() {
		return cards;
	}

	Card2 getIdCard() {
		return idCard;
	}

	// the side's card of that name, or null
	Card2 getCard(String name) {
		for (int i = 1; i <= cards.size(); i++)
			if (((Card2) cards.entry(i)).getName().equals(name))
				return (Card2) cards.entry(i);
		return null;
	}

	void award(int points, String text) {
		score = score + points;
		game.println(text);
	}

	String ask(String question) {
		return ask(question, null);
	}

	// the line the player types; an option is shown as a button
	String ask(String question, String option) {
		InputDialog dialog = null;
		if (game.getFrame() != null && isLocal())
			dialog = new InputDialog(game);
		if (dialog != null) {
			dialog.setPrompt(question);
			if (option != null)
				dialog.addItem(option, "");
			game.setInputDialog(dialog);
		}
		return game.readLineValue(this);
	}

	// an empty reply accepts
	boolean confirm(String question) {
		return ask(question).equals("");
	}

	// picks up to max pieces at the Item to go with the card; they stay picked in its squad
	void chooseAmount(int max, Item from, Card2 card, SquadStack group) {
		SquadStack squad = from.getSquadFor(this);
		squad.release();
		squad.label(max, "", this, true);
	}

	SquadStack pickSquad(String prompt, Item at) {
		SquadStack squad = at.getSquadFor(this);
		squad.release();
		squad.label(squad.size(), prompt, this, true);
		return squad.filterSubset();
	}

	// flags the pieces of the group the player picks
	void choose(SquadStack group, boolean optional) {
		group.release();
		group.label(group.size(), "", this, optional);
	}

	void choose(SquadStack group) {
		choose(group, true);
	}

	// asks with one option offered; a card may answer when asCard
	String ask(String question, String option, boolean asCard) {
		game.setCardPrompt(asCard);
		return ask(question, option);
	}

	ChoiceQueue getChoices() {
		return choices;
	}

	ChoiceQueue getCardHand() {
		return cardHand;
	}

	// before a battle: nothing picked, every option on offer
	void resetChoices() {
		choices.clearPicks();
		choices.selectAll();
	}

	int getStrength() {
		return strength;
	}

	void setStrength(int strength) {
		this.strength = strength;
	}

	void addStrength(int amount) {
		strength = strength + amount;
	}

}
