// A point the game can be saved back to: how many recorded lines it had then, and its text.
class HistoryEntry implements Labeled {

	int lineCount;
	String text;

	HistoryEntry(int lineCount, String text) {
		this.lineCount = lineCount;
		this.text = text;
	}

	String getText() { return text; }
	int getLineCount() { return lineCount; }

	@Override
	public String getLabel() { return text; }

}
