// A group of units of one side.
class Squad extends Target {

	int count;
	boolean tapped = false;

	Squad(Character owner, String name, int count) {
		super(owner, name);
		this.count = count;
	}

	int getCount() {
		return count;
	}

	boolean isTapped() {
		return tapped;
	}

	// null means any leader
	boolean canJoin(Card2 leader) {
		return leader == null || leader.getOwner() == owner;
	}

}
