// A piece on the board: a leader card or a squad, owned by a side and placed on an Item.
class Target implements Labeled {

	Character owner;
	String name;
	Item item;
	int rank = 0;		// movement spent
	boolean special = false;
	boolean reserve = false;
	boolean fixed = false;
	boolean selected = false;

	Target(Character owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	Character getOwner() {
		return owner;
	}

	String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return name;
	}

	Item getItem() {
		return item;
	}

	void setItem(Item item) {
		this.item = item;
	}

	int getRank() {
		return rank;
	}

	void setRank(int rank) {
		this.rank = rank;
	}

	void adjustBy(int amount) {
		rank = rank + amount;
	}

	boolean isLeader() {
		return this instanceof Card2;
	}

	boolean isReserve() {
		return reserve;
	}

	boolean isSpecial() {
		return special;
	}

	boolean isFixed() {
		return fixed;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	// null matches every piece
	boolean matches(Card2 card) {
		return card == null || card == this;
	}

}
