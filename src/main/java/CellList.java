import java.util.Vector;

// A 1-based list of cells with the board's edges, a selection of cells and the picks made from it.
class CellList {

	Game game;
	EdgeList edges, links;
	boolean dirty = false;
	Vector cells = new Vector();
	Vector selection = new Vector();
	Settings picks;

	CellList(Game game) {
		this.game = game;
		edges = links = new EdgeList(game, null);
		picks = new Settings(game);
	}

	int size() { return cells.size(); }
	Object get(int i) { return cells.elementAt(i - 1); }
	Object elementAt(int i) { return get(i); }
	void add(Object cell) { cells.addElement(cell); }
	void addElement(Object cell) { add(cell); }

	// the first cell with that key, else null
	Object find(String key) {
		Object cell = null;
		for (int i = 1; i <= size() && cell == null; i++)
			if (((Territory) get(i)).getKey().equals(key))
				cell = get(i);
		return cell;
	}

	int edgeCount() { return links.size(); }
	Edge edgeAt(int i) { return links.getEdge(i); }

	// the first edge joining a and b either way, else null
	Edge findLink(Territory a, Territory b) {
		Edge edge = null;
		for (int i = 1; i <= edgeCount() && edge == null; i++)
			if (edgeAt(i).a == a && edgeAt(i).b == b || edgeAt(i).a == b && edgeAt(i).b == a)
				edge = edgeAt(i);
		return edge;
	}

	void setSelected(Object cell, boolean b) {
		selection.removeElement(cell);
		if (b)
			selection.addElement(cell);
	}

	void select(int i) { setSelected(get(i), true); }
	void deselect(int i) { setSelected(get(i), false); }
	boolean isSelected(int i) { return selection.contains(get(i)); }
	int selectedCount() { return selection.size(); }
	void clearList() { selection.removeAllElements(); }

	void clearAll() {
		clearList();
		for (int i = 1; i <= edgeCount(); i++)
			edgeAt(i).setSelected(false);
	}

	// selects the cells next to t that can be entered from it
	void selectFrom(Territory t) {
		for (int i = 1; i <= t.getTileCount(); i++)
			if (!t.getTile(i).isClosed() && !t.getTile(i).blocks(t.getNeighbor(i)) && !t.getNeighbor(i).isFrozen())
				setSelected(t.getNeighbor(i), true);
	}

	// who picks n of the selected cells, in list order; optional picks may be declined
	void pick(int n, String prompt, Character who, boolean optional) {
		picks.clear();
		for (int i = 1; i <= size(); i++)
			if (isSelected(i))
				picks.append(get(i));
		picks.pick(n, prompt, who, false, optional);
	}

	void announceFor(int n, String prompt, Character who) { pick(n, prompt, who, false); }
	void selectFrom(int n, String prompt, Character who) { pick(n, prompt, who, true); }

	int getRemaining() { return picks.pickedCount(); }

	// takes the earliest pick not yet taken, null if none
	Item peek() {
		Object cell = picks.firstPicked();
		for (int i = picks.size(); i >= 1; i--)
			if (picks.get(i) == cell)
				picks.removeAt(i);
		return (Item) cell;
	}

	void resetSearch(boolean all) {
		for (int i = 1; i <= size(); i++) {
			Territory t = (Territory) get(i);
			t.setVisited(false);
			t.setDistance(9999);
			if (all) {
				t.setFrozen(false);
				t.setBlocked(false);
			}
		}
	}

	// distances from origin, as far as limit
	void markFrom(Territory origin, int limit) {
		resetSearch(false);
		origin.setDistance(0);
		for (int d = 0; d <= limit; d++)
			for (int i = 1; i <= size(); i++)
				if (((Territory) get(i)).getDistance() == d) {
					((Territory) get(i)).setVisited(true);
					((Territory) get(i)).propagateDistance();
				}
	}

	// forgets the distances up to limit
	void clearFlagsFrom(int limit) {
		for (int i = 1; i <= size(); i++)
			if (((Territory) get(i)).getDistance() <= limit) {
				((Territory) get(i)).setVisited(false);
				((Territory) get(i)).setDistance(9999);
			}
	}

	void addConnection(String a, String b) {
		edges.add(new Edge(game, (Territory) find(a), (Territory) find(b)));
	}

	String getLabel(int i) { return ((Labeled) get(i)).getLabel(); }
	String getDisplayName() { return ""; }
	void writeSettings(InputDialog dialog) { }
	void handleEvent(int i, Config config, int j, int k) { }

}
