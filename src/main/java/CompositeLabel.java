// Labeled item made up of multiple smaller items
// There must be at least one element inside the list

class CompositeLabel implements Labeled {

	Game2 context;
	UnitList parts;
	int index;

	CompositeLabel (Game2 context, UnitList parts, int index) {
		this.context = context;
		this.parts = parts;
		this.index = index;
	}

	int getIndex () { return index; }
	int getLastIndex () { return parts.size() - 1; }

	Item getPart (int i) { return (Item) parts.entry(i); }
	Item getLastPart () { return getPart(parts.size()); }

	@Override
	public String getLabel () {
		String result = getPart(1).getName();
		for (int i = 2; i <= parts.size(); i++)
			result += separator + getPart(i).getName();
		return result;
	}

	private static final String separator =
		"".intern();

}
