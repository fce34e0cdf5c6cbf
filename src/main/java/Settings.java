import java.util.Vector;

// A 1-based list of entries with an ordered record of the entries picked from it.
class Settings {

	static boolean enabled = false;
	static boolean singlePass = false;
	static boolean stopAfterFirst = false;
	static boolean done = false;

	Game game;
	Config owner;
	Vector entries = new Vector();
	// the picked entries themselves, earliest first
	Vector picks = new Vector();

	Settings(Game game) {
		this.game = game;
	}

	Settings(Game game, Config owner) {
		this.game = game;
		this.owner = owner;
	}

	int size() {
		return entries.size();
	}

	Object entryAt(int i) {
		return entries.elementAt(i - 1);
	}

	Object elementAt(int i) {
		return entryAt(i);
	}

	Object get(int i) {
		return entryAt(i);
	}

	Object getItem(int i) {
		return entryAt(i);
	}

	Object last() {
		return entryAt(size());
	}

	void append(Object entry) {
		entries.addElement(entry);
	}

	void add(Object entry) {
		append(entry);
	}

	void addItem(Object entry) {
		append(entry);
	}

	void deleteEntry(int i) {
		picks.removeElement(entryAt(i));
		entries.removeElementAt(i - 1);
	}

	void removeAt(int i) {
		deleteEntry(i);
	}

	void removeItem(int i) {
		deleteEntry(i);
	}

	boolean removeIndex(int i) {
		if (i < 1 || i > size())
			return false;
		deleteEntry(i);
		return true;
	}

	void swapEntries(int i, int j) {
		Object entry = entryAt(i);
		entries.setElementAt(entryAt(j), i - 1);
		entries.setElementAt(entry, j - 1);
	}

	void clear() {
		entries.removeAllElements();
		picks.removeAllElements();
	}

	// hands each entry's label to the game's log, then empties the list
	void flush() {
		for (int i = 1; i <= size(); i++)
			game.add(labelOf(entryAt(i)));
		clear();
	}

	String labelOf(Object entry) {
		if (entry instanceof Config)
			return ((Config) entry).getName();
		if (entry instanceof Labeled)
			return ((Labeled) entry).getLabel();
		return "";
	}

	void clearPicks() {
		picks.removeAllElements();
	}

	void markPicked(int i) {
		if (!picks.contains(entryAt(i)))
			picks.addElement(entryAt(i));
	}

	int pickedCount() {
		return picks.size();
	}

	int unpickedCount() {
		return size() - pickedCount();
	}

	Object firstPicked() {
		if (picks.isEmpty())
			return null;
		return picks.firstElement();
	}

	Object lastPicked() {
		if (picks.isEmpty())
			return null;
		return picks.lastElement();
	}

	// index in the list of the n-th entry not yet picked
	int unpickedIndex(int n) {
		int i = 0;
		while (n > 0) {
			i++;
			if (!picks.contains(entryAt(i)))
				n--;
		}
		return i;
	}

	// the die is rolled by the game, so every machine and every replay picks the same
	void pickRandom(int n) {
		for (int k = 1; k <= n && unpickedCount() > 0; k++)
			markPicked(unpickedIndex(game.rollDie(unpickedCount())));
	}

	void pickEntry(int n, String prompt, Config who, boolean asCard) {
		pick(n, prompt, who, asCard, false);
	}

	void pickOptional(int n, String prompt, Config who, boolean asCard) {
		pick(n, prompt, who, asCard, true);
	}

	void pickEntry(int n, String prompt, Config who) {
		pickEntry(n, prompt, who, false);
	}

	// who picks n of the unpicked entries (at most n, and may answer 0, when optional)
	void pick(int n, String prompt, Config who, boolean asCard, boolean optional) {
		boolean exiting = game.isExitRequested();	// a pick on the way out (exitWithHistory) still counts
		for (int k = 1; k <= n && unpickedCount() > 0; k++) {
			int j = 1;
			if (optional || unpickedCount() > 1) {
				ChoiceQuery query = new ChoiceQuery(game, who);
				query.setQuestion(prompt);
				for (int i = 1; i <= unpickedCount(); i++)
					query.addOption(labelOf(entryAt(unpickedIndex(i))), "" + i);
				if (optional)
					query.addOption("0", "0");
				if (asCard)
					query.allowCards();
				j = Integer.valueOf(query.getAnswer()).intValue();
			}
			if (j == 0 || game.isExitRequested() && !exiting)
				break;
			markPicked(unpickedIndex(j));
		}
	}

}
