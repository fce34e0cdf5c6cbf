/**
 * Labeled wrapper that returns the text it was given unchanged.
 */
class TextLabel implements Labeled {

	String text;

	TextLabel (String text) {
		this.text = text;
	}

	@Override
	public String getLabel () { return text; }

}
