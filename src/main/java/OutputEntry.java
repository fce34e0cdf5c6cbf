// A key and its text, kept on the game's output stack.
class OutputEntry {

	String key;
	String value;

	OutputEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	String getKey() { return key; }
	String getValue() { return value; }

}
