// A board of hexagonal cells.
class HexBoard extends CellList {

	HexBoard(Game game) {
		super(game);
	}

}
