import java.util.Vector;

class History {

	Object origin;
	Vector stack;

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

	private static final String warning =
		"".intern();

}
