interface Labeled {

	public String getLabel ();
	// Returns the label text of this item.

}
