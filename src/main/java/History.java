/*
 * Records a turn as a list of moves plus a stack of flag states, one more state than there are
 * moves. The extra state stands for the start. recordMove pushes a new state onto the front of the
 * stack and appends a move at the end of the list. As a result, state n lives at stack index
 * size() - n and move n at list index n - 1. base counts moves already reported, so isEmpty means
 * no unreported moves remain.
 */
import java.util.Vector;

class History {

	Object origin;
	Vector stack;
	// the moves of a turn: entry n of stack is move n (0 is the start), newest first
	Vector moves = new Vector();	// {Item, cost, pieces dropped there, pieces picked up there}, oldest first
	int base = 0;			// moves up to here are reported

	History (Object origin) {
		this.origin = origin;
		stack = new Vector();
		stack.addElement(new ToggleFlags());
	}

	Object getOrigin () {
		return origin;
	}

	void enableFirst () {
		currentState().setFirst();
	}

	void disableFirst () {
		currentState().clearFirst();
	}

	boolean isFirst () {
		return currentState().isFirst();
	}

	boolean isSecond () {
		return currentState().isSecond();
	}

	void enableSecond () {
		currentState().setSecond();
	}

	void disableSecond () {
		currentState().clearSecond();
	}

	ToggleFlags currentState () {
		// Index 0 is always the newest state, so flag setters here affect the latest move.
		return (ToggleFlags) stack.elementAt(0);
	}

	void pushState () {
		stack.insertElementAt(new ToggleFlags(), 0);
	}

	void popState () {
		if (stack.size() == 1)
			System.out.println(warning);
		stack.removeElementAt(0);
	}

	int size () {
		return stack.size() - 1;
	}

	ToggleFlags stateAt (int n) {
		// Converts a move number to a stack index: with 3 moves, n = 3 maps to index 0 and n = 0
		// maps to index 3.
		return (ToggleFlags) stack.elementAt(size() - n);
	}

	Object[] moveAt (int n) {
		return (Object[]) moves.elementAt(n - 1);
	}

	void recordMove (Item item, int cost) {
		pushState();
		// Each move keeps two separate SquadStacks, in slots 2 and 3, that record and addTarget
		// fill for the newest move.
		moves.addElement(new Object[] {item, Integer.valueOf(cost), new SquadStack((Game2) origin), new SquadStack((Game2) origin)});
	}

	Item getStackAt (int n) {
		return (Item) moveAt(n)[0];
	}

	int getTotalAt (int n) {
		return ((Integer) moveAt(n)[1]).intValue();
	}

	void record (Target unit) {
		getSquadAt(size()).addUnit(unit);
	}

	SquadStack getSquadAt (int n) {
		return (SquadStack) moveAt(n)[2];
	}

	int getTakenCount (int n) {
		// Move 0 is the start and has no entry in moves, so it counts as zero.
		if (n == 0)
			return 0;
		return getSquadAt(n).size();
	}

	void addTarget (Target unit) {
		getDiscardAt(size()).addUnit(unit);
	}

	SquadStack getDiscardAt (int n) {
		return (SquadStack) moveAt(n)[3];
	}

	int getDiscardCount (int n) {
		if (n == 0)
			return 0;
		return getDiscardAt(n).size();
	}

	void recordBreak () {
		enableFirst();
	}

	boolean isMarked (int n) {
		return stateAt(n).isFirst();
	}

	void clearAt (int n) {
		stateAt(n).clearFirst();
	}

	void recordEnd () {
		enableSecond();
	}

	boolean isClosed (int n) {
		return stateAt(n).isSecond();
	}

	void removeAt (int n) {
		if (n == 0)
			return;
		// Removes the state before the move while size() still includes the move, so both indexes
		// refer to move n.
		stack.removeElementAt(size() - n);
		moves.removeElementAt(n - 1);
		// Keeps base from pointing past the remaining moves; for example, base 3 drops to 2 after
		// one removal from 3 moves.
		base = Math.min(base, size());
	}

	int getBase () {
		return base;
	}

	// marks every move so far as reported
	void clear () {
		base = size();
	}

	boolean isEmpty () {
		return base == size();
	}

	private static final String warning =
		"".intern();

}
