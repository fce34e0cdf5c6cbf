/**
 * A Note whose text and action message are the same fixed literal.
 */
class BlankNote extends Note {

	BlankNote (Game source, String label) {
		super(source, label, "");
	}

	@Override
	public void onAction () {
		// Passes the same literal used as the note's text to the context's showMessage whenever
		// the note is acted on.
		context.showMessage("");
	}

}
