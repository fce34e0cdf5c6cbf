import java.util.Vector;

// A 1-based list of edges: a territory's own (owner set) or a whole board's (owner null).
class EdgeList {

	Game game;
	Territory owner;
	Vector edges = new Vector();

	EdgeList(Game game, Territory owner) {
		this.game = game;
		this.owner = owner;
	}

	int size() { return edges.size(); }
	Edge getEdge(int i) { return (Edge) edges.elementAt(i - 1); }
	void addEdge(Edge e) { edges.addElement(e); }

	// adds e to the board and to both of its ends
	void add(Edge e) {
		addEdge(e);
		if (e.a != null && e.b != null && e.a != e.b) {
			e.a.addTile(e);
			e.b.addTile(e);
		}
	}

}
