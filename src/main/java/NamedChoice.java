// A choice known by its text alone.
class NamedChoice extends Choice2 {

	NamedChoice(Game2 game, String text, int type) {
		super(game, text, "", type);
	}

}
