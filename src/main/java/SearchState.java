// A territory's search state, as saved by saveState.
class SearchState {

	boolean visited, frozen, blocked;
	/**
	 * Stored as given, with no range check, so any int value, negative included, is kept.
	 */
	int distance;

	SearchState(boolean visited, boolean frozen, boolean blocked, int distance) {
		this.visited = visited;
		this.frozen = frozen;
		this.blocked = blocked;
		this.distance = distance;
	}

	/**
	 * These getters only read the fields, and nothing in this class changes them after
	 * construction.
	 */
	boolean isVisited() { return visited; }
	boolean isFrozen() { return frozen; }
	boolean isBlocked() { return blocked; }
	int getDistance() { return distance; }

}
