/*
 * Holds a label with an optional color, count and description. The overloaded constructors fill
 * any subset in that order. Fields left unset keep their defaults: color null and count 0.
 */
import java.awt.Color;

class Tag {

	String label;
	Color color = null;
	int count = 0;
	String description = "";

	Tag (String label) {
		this.label = label;
	}

	Tag (String label, Color color) {
		this.label = label;
		this.color = color;
	}

	Tag (String label, int count) {
		this.label = label;
		this.count = count;
	}

	Tag (String label, Color color, int count) {
		this.label = label;
		this.color = color;
		this.count = count;
	}

	Tag (String label, Color color, int count, String description) {
		this.label = label;
		this.color = color;
		this.count = count;
		this.description = description;
	}

	String getLabel () { return label; }
	Color getColor () { return color; }
	int getCount () { return count; }
	String getDescription () { return description; }

}
