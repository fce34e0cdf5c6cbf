/**
 * Labeled wrapper for an int whose label is its decimal text.
 */
class NumberLabel implements Labeled {

	int value;

	NumberLabel (int value) {
		this.value = value;
	}

	int getValue () { return value; }

	@Override
	public String getLabel () { return value+""; }

}
