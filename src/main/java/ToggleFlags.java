/**
 * Two independent boolean flags, both false at start, each set, cleared and read separately.
 */
class ToggleFlags {

	boolean first = false;
	boolean second = false;

	void setFirst () { first = true; }
	void clearFirst () { first = false; }
	boolean isFirst () { return first; }

	boolean isSecond () { return second; }
	void setSecond () { second = true; }
	void clearSecond () { second = false;}

}
