import java.util.Vector;

// A 1-based list of units: a flag (eligible) and a mark (chosen) per entry, and the queue of the last picks.
class UnitList {

	Game2 game;
	Character owner;
	Settings settings;
	Vector entries = new Vector();
	Vector flags = new Vector();
	Vector marks = new Vector();
	Vector picks = new Vector();

	UnitList(Game2 game) {
		this(game, null);
	}

	UnitList(Game2 game, Character owner) {
		this.game = game;
		this.owner = owner;
		settings = new Settings(game, owner);
	}

	int size() {
		return entries.size();
	}

	Object entry(int i) {
		return entries.elementAt(i - 1);
	}

	void append(Object entry) {
		entries.addElement(entry);
	}

	void swap(int i, int j) {
		Object entry = entry(i);
		entries.setElementAt(entry(j), i - 1);
		entries.setElementAt(entry, j - 1);
	}

	void removeAt(int i) {
		removeEntry(entry(i));
	}

	void removeEntry(Object entry) {
		entries.removeElement(entry);
		flags.removeElement(entry);
		marks.removeElement(entry);
		picks.removeElement(entry);
	}

	// 0 if absent
	int position(Object entry) {
		return entries.indexOf(entry) + 1;
	}

	void flag(int i) {
		if (!isFlagged(i))
			flags.addElement(entry(i));
	}

	// clears the flag of entry i
	void activate(int i) {
		flags.removeElement(entry(i));
	}

	boolean isFlagged(int i) {
		return flags.contains(entry(i));
	}

	void clearFlags() {
		flags.removeAllElements();
	}

	// flags every entry
	void release() {
		for (int i = 1; i <= size(); i++)
			flag(i);
	}

	int getFlaggedCount() {
		return flags.size();
	}

	void promote(int i) {
		if (!isSpecial(i))
			marks.addElement(entry(i));
	}

	boolean isSpecial(int i) {
		return marks.contains(entry(i));
	}

	void clearMarks() {
		marks.removeAllElements();
	}

	// number of entries marked so far
	int getCursor() {
		return marks.size();
	}

	// starts a new round of picks
	void advance() {
		picks.removeAllElements();
	}

	// who picks up to count flagged entries; the picks stay flagged and queue up for current()
	void label(int count, String prompt, Character who, boolean optional) {
		Settings choices = new Settings(game, who);
		for (int i = 1; i <= size(); i++)
			if (isFlagged(i))
				choices.append(entry(i));
		choices.pick(count, prompt, who, false, optional);
		picks = choices.picks;
		flags = (Vector) picks.clone();
	}

	// picks the first count flagged entries without asking
	void discard(int count) {
		picks = new Vector(flags.subList(0, Math.min(count, flags.size())));
		flags = (Vector) picks.clone();
	}

	// who picks one flagged entry not yet marked, and it is marked as the k-th
	void insertRecruit(int k, String prompt, Character who) {
		insertPick(k, prompt, who, false);
	}

	void insertReplacement(int k, String prompt, Character who) {
		insertPick(k, prompt, who, true);
	}

	void insertPick(int k, String prompt, Character who, boolean optional) {
		Settings choices = new Settings(game, who);
		for (int i = 1; i <= size(); i++)
			if (isFlagged(i) && !isSpecial(i))
				choices.append(entry(i));
		choices.pick(1, prompt, who, false, optional);
		if (choices.pickedCount() > 0)
			marks.insertElementAt(choices.firstPicked(), k - 1);
	}

	int getRemaining() {
		return picks.size();
	}

	// takes the next pick, or null when none is left
	Object current() {
		if (picks.isEmpty())
			return null;
		Object entry = picks.firstElement();
		picks.removeElementAt(0);
		return entry;
	}

	// entries that match the card
	int countOf(Card2 card) {
		int count = 0;
		for (int i = 1; i <= size(); i++)
			if (((Target) entry(i)).matches(card))
				count++;
		return count;
	}

}
