/**
 * Acts as a node in a board graph, linked to neighbors through an EdgeList of edges. Moving one
 * step costs the edge's cost plus the neighbor's cost. Recursive searches test reachability within
 * a point budget, mark connected regions through visited flags, and spread distances, all skipping
 * closed edges and frozen neighbors. The search flags and distance can be pushed onto a Settings
 * stack and later restored, so a caller can run a trial search and undo it.
 */
class Territory implements Labeled {

	Game context;
	CellList owner;
	String name;
	EdgeList tiles;
	boolean visited = false,
		frozen = false,
		blocked = false;
	int cost = 1;
	int row = 0, col = 0;
	/**
	 * Starts and resets at 9999, so propagateDistance replaces it with any smaller computed
	 * distance.
	 */
	int distance = 9999;
	Settings history;

	Territory (Game source, CellList list, String label) {
		context = source;
		owner = list;
		name = label;
		initTiles();
		history = new Settings(context);
	}

	EdgeList getTiles () { return tiles; }

	int getRow () { return row; }
	int getCol () { return col; }
	int getDistance () { return distance; }
	int getCost () { return cost; }
	String getName () { return name; }
	boolean isVisited () { return visited; }
	boolean isFrozen () { return frozen; }
	boolean isBlocked () { return blocked; }
	void setDistance (int n) { distance = n; }
	void setVisited (boolean b) { visited = b; }
	void setFrozen (boolean b) { frozen = b; }
	void setBlocked (boolean b) { blocked = b; }

	int countTiles () { return tiles.size(); }

	boolean anyVisited () {
		boolean found = false;
		for (int i = 1; i <= countTiles() && !found; i++)
			if (getNeighbor(i).isVisited())
				found = true;
		return found;
	}

	boolean bordersBoth (Territory t1, Territory t2) {
		boolean found1 = false, found2 = false;
		for (int i = 1; i <= countTiles(); i++) {
			if (getNeighbor(i) == t1) found1 = true;
			if (getNeighbor(i) == t2) found2 = true;
		}
		return found1 && found2;
	}

	Edge getTile (int k) { return tiles.getEdge(k); }

	// Returns null if no neighbor has that name
	Edge findTile (String label) {
		Edge result = null;
		for (int i = 1; i <= tiles.size() && result == null; i++)
			if (getNeighbor(i).getName().equals(label))
				result = getTile(i);
		return result;
	}

	boolean canReach (Territory destination, int points) {
		return canReachVia(destination, points, null);
	}

	boolean canReachVia (Territory destination, int points, Territory previous) {
		boolean result = false;
		// The destination counts as reached before the blocked check, so a blocked cell can still
		// be arrived at, though nothing leaves it.
		if (destination == this) result = true;
		for (int i = 1; !result && i <= getTileCount(); i++)
			if (!getTile(i).isClosed()
				&& !getNeighbor(i).isFrozen()
				&& (getNeighbor(i) != previous)
				&& !blocked) {
				// For example, 3 points, edge cost 1 and neighbor cost 1 leave 1 point for the
				// rest of the path.
				int remaining = points - (getTile(i).getCost() + getNeighbor(i).getCost());
				if (remaining >= 0)
					if (remaining == points)
						result = getNeighbor(i).canReachVia(destination, remaining, this);
						// avoid getting permission from itself
						// by using this and traveling 0 units
					else
						result = getNeighbor(i).canReach(destination, remaining);
			}
		return result;
	}

	/**
	 * Unlike canReach, this succeeds only when the budget is spent exactly on arrival. For
	 * example, 4 points over two steps of cost 2 reach the destination, but 5 points do not.
	 */
	boolean canReachAt (Territory destination, int points) {
		boolean result = false;
		if (destination == this && points == 0) result = true;
		for (int i = 1; !result && i <= getTileCount(); i++)
			if (!getTile(i).isClosed()
				&& !getNeighbor(i).isFrozen()
				&& !blocked) {
				int remaining = points - (getTile(i).getCost() + getNeighbor(i).getCost());
				if (remaining >= 0)
					result = getNeighbor(i).canReachAt(destination, remaining);
			}
		return result;
	}

	Territory getNeighbor (int n) {
		return getTile(n).getOther(this);
	}

	int getTileCount () { return tiles.size(); }

	void addTile (Edge e) { tiles.addEdge(e); }
	void initTiles () { tiles = new EdgeList(context, this); }

	String getKey () {
		return name;
	}

	boolean withinBounds (int x, int y,
		 int left, int right, int top, int bottom) {
		return withinBoundsScaled(x, y, left, right, top, bottom, 1f);
	}

	boolean withinBoundsScaled (int x, int y,
		int left, int right, int top, int bottom,
		float scale) {
		// Inclusive box around the cell's scaled position; for example, col 2, scale 10, left 5
		// and right 5 accept x from 15 to 25.
		return x >= (col * scale) - left
			&& x <= (col * scale) + right
			&& y >= (row * scale) - top
			&& y <= (row * scale) + bottom;
	}

	// For finding paths
	// If start path in same region as start,
	// immediately find that it's reachable
	// Search includes origin itself
	// Search excludes frozen territories
	// But frozen territories can have visited neighbors,
	// otherwise path couldn't be found!
	// Recursive!
	boolean searchFrom (Territory origin) {
		boolean result = false;
		// Marks itself before recursing, so cycles stop at already visited cells. The flags stay
		// set afterward, which is why searchFresh resets them first.
		visited = true;
		if (origin == this) result = true;
		for (int i = 1; !result && i <= getTileCount(); i++)
			if (!getTile(i).isClosed()
				&& !getNeighbor(i).isFrozen()
				&& !getTile(i).blocks(getNeighbor(i))
				&& !getNeighbor(i).isVisited()
				&& !blocked)
				result = getNeighbor(i).searchFrom(origin);
		return result;
	}

	// Resets the owner's search state
	// Then it starts looking for a connection
	boolean searchFresh (Territory origin) {
		owner.resetSearch(false);
		return searchFrom(origin);
	}

	// Undoes the last saveState()
	void restoreState () {
		// Pops the most recent snapshot, taken from index size() of the Settings list, so calls
		// must pair with saveState in last-in, first-out order.
		SearchState saved = (SearchState) history.getItem(history.size());
		history.removeItem(history.size());
		visited = saved.isVisited();
		frozen = saved.isFrozen();
		blocked = saved.isBlocked();
		distance = saved.getDistance();
	}

	void saveAndReset () {
		saveState(true);
	}

	// Can undo only with restoreState
	void saveState (boolean clear) {
		history.addItem(new SearchState(visited, frozen, blocked, distance));
		// With clear set, the flags and distance return to their defaults, so a new search starts
		// from scratch while the old values stay restorable.
		if (clear) {
			visited = false;
			frozen = false;
			blocked = false;
			distance = 9999;
		}
	}

	void visitAll () { markVisited(false); }

	// Visits everything not frozen, starting with itself
	// With option to start with frozen territory
	void markVisited (boolean touchFrozen) {
		// A frozen cell never spreads visits; with touchFrozen it marks only itself, so a region
		// can start from a frozen cell.
		if (!frozen) {
			visited = true;
			for (int i = 1; i <= getTileCount(); i++)
				if (!getTile(i).isClosed()
					&& !getNeighbor(i).isFrozen()
					&& !getTile(i).blocks(getNeighbor(i))
					&& !getNeighbor(i).isVisited()
					&& !blocked)
					getNeighbor(i).markVisited(false);
		}
		else
			if (touchFrozen)
				visited = true;
	}

	void propagateDistance () {
		for (int i = 1; i <= getTileCount(); i++)
			if (!getTile(i).isClosed()
				&& !getNeighbor(i).isFrozen()
				&& !getTile(i).blocks(getNeighbor(i))
				&& !blocked) {
				// For example, distance 4, edge cost 1 and neighbor cost 2 give 7, which replaces
				// the neighbor's distance only if it is smaller.
				int newDistance = distance + getTile(i).getCost() + getNeighbor(i).getCost();
				if (newDistance < getNeighbor(i).getDistance()) {
					getNeighbor(i).setDistance(newDistance);
					// Recurses only when the step cost is zero, so just zero-cost moves spread
					// further here; the caller must drive propagation beyond that.
					if (newDistance == distance)
						getNeighbor(i).propagateDistance();
				}
			}
	}

	@Override
	public String getLabel () {
		return getName();
	} 

}
