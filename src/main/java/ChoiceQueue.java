// A side's list of choices, with the picks made from it.
class ChoiceQueue extends Settings {

	// the entries on offer to the next pick
	java.util.Vector selection = new java.util.Vector();

	ChoiceQueue(Character owner) {
		super(owner.game, owner);
	}

	Choice2 getChoice(int i) {
		return (Choice2) entryAt(i);
	}

	String getLabel(int i) {
		return getChoice(i).getLabel();
	}

	// 0 if absent
	int position(Object entry) {
		return entries.indexOf(entry) + 1;
	}

	void select(int i) {
		if (!isSelected(i))
			selection.addElement(entryAt(i));
	}

	boolean isSelected(int i) {
		return selection.contains(entryAt(i));
	}

	int selectedCount() {
		int count = 0;
		for (int i = 1; i <= size(); i++)
			if (isSelected(i))
				count++;
		return count;
	}

	void clearList() {
		selection.removeAllElements();
	}

	void selectAll() {
		for (int i = 1; i <= size(); i++)
			select(i);
	}

	void selectNamed(String text) {
		selectNamed(text, true);
	}

	// selects the entries with that text, alone when only
	void selectNamed(String text, boolean only) {
		if (only)
			clearList();
		for (int i = 1; i <= size(); i++)
			if (getChoice(i).getText().equals(text))
				select(i);
	}

	boolean containsName(String text) {
		for (int i = 1; i <= size(); i++)
			if (getChoice(i).getText().equals(text))
				return true;
		return false;
	}

	// who picks from the selected entries only
	@Override
	void pick(int n, String prompt, Config who, boolean asCard, boolean optional) {
		Settings offered = new Settings(game, who);
		for (int i = 1; i <= size(); i++)
			if (isSelected(i) && !picks.contains(entryAt(i)))
				offered.append(entryAt(i));
		offered.pick(n, prompt, who, asCard, optional);
		for (int k = 1; k <= offered.pickedCount(); k++)
			markPicked(position(offered.picks.elementAt(k - 1)));
	}

	// takes the earliest pick off the list
	Choice2 takePicked() {
		Choice2 choice = (Choice2) firstPicked();
		removeAt(position(choice));
		selection.removeElement(choice);
		return choice;
	}

	// in the order of their type numbers
	void sort() {
		for (int i = 2; i <= size(); i++)
			for (int j = i; j > 1 && getChoice(j - 1).getType() > getChoice(j).getType(); j--)
				swapEntries(j - 1, j);
	}

	// the game's dice order the entries, so every machine gets the same order
	void shuffle() {
		for (int i = size(); i > 1; i--)
			swapEntries(i, game.rollDie(i));
	}

	// the special card is spent: the first card goes
	void discardFirst() {
		if (size() > 0)
			removeAt(1);
	}

}
