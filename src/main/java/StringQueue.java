import java.util.Vector;

// A first-in first-out queue of lines, shared between threads.
class StringQueue {

	Vector lines = new Vector();

	synchronized void put(String line) {
		lines.addElement(line);
	}

	synchronized String take() {
		if (lines.isEmpty())
			return null;
		String line = (String) lines.firstElement();
		lines.removeElementAt(0);
		return line;
	}

	synchronized int count() {
		return lines.size();
	}

	synchronized boolean isEmptyQueue() {
		return lines.isEmpty();
	}

}
