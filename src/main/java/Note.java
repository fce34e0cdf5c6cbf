// A labelled action that shows its text.
class Note {

	Game2 context;
	String label;
	String text;

	Note(Game source, String label, String text) {
		this.context = (Game2) source;
		this.label = label;
		this.text = text;
	}

	public void onAction() {
		context.showMessage(text);
	}

}
