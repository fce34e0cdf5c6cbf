import java.awt.Color;
import java.awt.Graphics;

// A leader card: the piece a turn is played with, and its targets for the die rolls.
class Card2 extends Target {

	int power;		// retreat roll
	int turns;		// reinforcement roll
	int value;		// continue roll
	String status = "";
	boolean open = false;		// face up
	boolean veteran = false;

	Card2(Character owner, String name, int rating, int rank) {
		super(owner, name);
		power = turns = value = rating;
		this.rank = rank;
	}

	int getPower() {
		return power;
	}

	int getTurns() {
		return turns;
	}

	int getValue() {
		return value;
	}

	String getStatus() {
		return status;
	}

	void setStatus(String status) {
		this.status = status;
	}

	void setOpen(boolean open) {
		this.open = open;
	}

	boolean isOpen() {
		return open;
	}

	boolean belongsTo(Character side) {
		return getOwner() == side;
	}

	boolean isVeteran() {
		return veteran;
	}

	// movement points not spent
	int getRemainingPoints() {
		return 4 - rank;
	}

	// comes before the other card in its side's list of cards
	boolean precedes(Card2 card) {
		return owner.getCards().position(this) < owner.getCards().position(card);
	}

	boolean covers(Card2 card) {
		return card == this || precedes(card);
	}

	void draw(Graphics g, int x, int y) {
		g.setColor(open ? Color.white : Color.lightGray);
		g.fillRect(x, y, 8, 8);
		g.setColor(Color.black);
		g.drawRect(x, y, 8, 8);
	}

}
