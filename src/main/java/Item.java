// An area of the map: the pieces of each side on it, its holder, state and siege counter.
class Item extends Territory {

	Game2 game;
	Def definition;
	int limit, value, targetX, targetY;
	Character holder;
	int markers = 0;
	char state = ' ';
	int counter = 0;
	boolean inactive, expanded;
	// the pieces here, by side index (0 for none)
	SquadStack[] squads = new SquadStack[3];

	Item(Game2 game, ItemList list, String name, String kind, int limit, int value, int x, int y) {
		this(game, list, name, kind, limit, value, x, y, x, y);
	}

	Item(Game2 game, ItemList list, String name, String kind, int limit, int value, int x, int y, int tx, int ty) {
		super(game, list, name);
		this.game = game;
		this.limit = limit;
		this.value = value;
		col = x;
		row = y;
		targetX = tx;
		targetY = ty;
		for (int i = 1; i <= list.size() && definition == null; i++)
			if (list.getItem(i).getDefinition().getName().equals(kind))
				definition = list.getItem(i).getDefinition();
		if (definition == null)
			definition = new Def(kind);
	}

	Def getDefinition() { return definition; }
	boolean hasTag(String tag) { return definition.getName().equals(tag); }

	int getLimit() { return limit; }
	int getValue() { return value; }
	int getTargetX() { return targetX; }
	int getTargetY() { return targetY; }
	void setCost(int n) { cost = n; }
	int getMaxCount() { return 10; }

	Character getOwner() { return holder; }
	boolean belongsTo(Character c) { return holder == c; }
	boolean canStack(Character c) { return holder != c; }

	// n control markers of c
	void assign(Character c, int n) {
		holder = c;
		markers = n;
	}

	int getScoreFor(Character c) { return c == holder ? markers : 0; }

	char getState() { return state; }
	void setState(char c) { state = c; }
	boolean isReady() { return state == ' '; }
	void reset() { state = ' '; }
	int getCounter() { return counter; }
	void setCounter(int n) { counter = n; }
	void setInactive(boolean b) { inactive = b; }
	void setExpanded(boolean b) { expanded = b; }

	boolean isSplit() { return false; }
	boolean isMerging() { return false; }
	boolean isDoubled() { return false; }
	boolean isSpent() { return false; }
	boolean isLocked() { return false; }
	boolean isRemovable() { return false; }
	Item getPrimary() { return this; }

	void setSelected(boolean b) { owner.setSelected(this, b); }

	Item getItem(int i) { return (Item) getNeighbor(i); }
	Link getLink(int i) { return (Link) getTile(i); }

	// the link cost applies only over a link
	boolean accepts(Item item) { return owner.findLink(this, item) != null; }
	boolean accepts(SquadStack squad, int points) { return points >= 0; }

	SquadStack getSquadFor(Character c) {
		int i = c == null ? 0 : c.getIndex();
		if (squads[i] == null)
			squads[i] = new SquadStack(game, c);
		return squads[i];
	}

	SquadStack getSquad() { return getSquadFor(holder); }

	Card2 pick(Character c, int n) {
		return n <= getSquadFor(c).getLeaderCount() ? getSquadFor(c).getLeader(n) : null;
	}

	int countOf(Character c) { return getSquadFor(c).size(); }
	int countOwned(Character c) { return getSquadFor(c).countNonLeaders(); }
	int countFor(Character c) { return getSquadFor(c).countFor(c); }
	int countHeld(Character c) { return getSquadFor(c).getLeaderCount(); }
	int countSpecial(Character c) { return getSquadFor(c).countSpecial(); }

	void addTarget(Target u) { attachTagged(u, ""); }

	void attachTagged(Target u, String tag) {
		if (getSquadFor(u.getOwner()).position(u) == 0) {
			getSquadFor(u.getOwner()).addUnitTagged(u, tag);
			u.setItem(this);
		}
		if (holder == null)
			holder = u.getOwner();
	}

	// takes u off if it is here, else puts it here
	void attach(Target u) {
		if (getSquadFor(u.getOwner()).position(u) > 0)
			getSquadFor(u.getOwner()).removeUnitObject(u);
		else
			addTarget(u);
	}

	// the reserve has left the battle here: no squad here keeps one
	void removeReserve() {
		for (int i = 0; i <= 2; i++)
			if (squads[i] != null && squads[i].hasReserve())
				squads[i].removeAt(squads[i].size());
	}

	// each retreat for side of steps more Items from here, past avoid, onto an Item with room
	// for the pieces: appended to the battle's attack groups with the losses met on the way
	void addRetreats(Character side, int steps, int count, int pieces, int losses, int best, UnitList path, Item avoid) {
		UnitList route = new UnitList(game, side);
		for (int i = 1; i <= path.size(); i++)
			route.append(path.entry(i));
		route.append(this);
		if (steps == 0) {
			if (countOf(game.getOpponent(side)) == 0 && (holder == side || state == ' ')
					&& countOf(side) + pieces <= getMaxCount() && losses <= best)
				game.getBattle().getAttackGroups().append(new CompositeLabel(game, route, Math.min(losses, count)));
			return;
		}
		if (route.size() > 1)
			losses = losses + countOf(game.getOpponent(side)) + (holder != side && state != ' ' ? 1 : 0);
		for (int i = 1; i <= getTileCount(); i++)
			if (getLink(i).isPassable() && getItem(i) != avoid && route.position(getItem(i)) == 0)
				getItem(i).addRetreats(side, steps - 1, count, pieces + countFor(side), losses, best, route, avoid);
	}

	void attachSquad(SquadStack squad) {
		for (int i = 1; i <= squad.size(); i++) {
			if (squad.getUnit(i).getItem() != this)
				squad.getUnit(i).getItem().attach(squad.getUnit(i));
			addTarget(squad.getUnit(i));
		}
	}

	// the holder passes to a side with pieces here once the holder has none
	void flip() {
		for (int i = 1; i <= 2; i++)
			if (getSquad().size() == 0 && countOf(game.getCharacter(i)) > 0)
				holder = game.getCharacter(i);
	}

}
