/**
 * Lays out one flat-topped hexagon of width 2 on a board grid, with odd columns shifted down half
 * a cell. It derives the corners and six edges from the cell's origin. It finds each directional
 * neighbor by matching one of its edges against the opposite edge of each tile neighbor. Point
 * tests, shared-edge tests and edge-crossing tests all compare Segments built from cell centers
 * against those edges.
 */
class HexCell extends Territory {

	int column, row;
	float x, y, height, centerX, centerY;
	int key;

	HexCell (Game source, HexBoard list, int col, int row) {
		super(source, list, "");
		this.column = col;
		this.row = row;
		// Height of a hexagon of width 2 is sqrt(3), about 1.732; every vertical placement below
		// is a multiple of it.
		height = (float) Math.sqrt(3);
		// Columns step 1.5 apart because adjacent hexagons interlock; for example, column 12 gives
		// x = 3, and column 10 sits at x = 0.
		x = (col - 10) * 1.5f;
		y = row * height;
		// Odd columns drop by half a height, so column 3, row 0 has y of about 0.866 while column
		// 2, row 0 has y = 0.
		if (col % 2 == 1)
			y += height / 2;
		centerX = x + 1f;
		centerY = y + height / 2;
		// Packs column and row into one int, for example column 3, row 7 gives 307; two cells get
		// distinct keys only while the row stays within 0 to 99.
		key = col * 100 + row;
	}

	int getColumnIndex () {
		return column;
	}

	int getRowIndex () {
		return row;
	}

	float getX () { return x; }
	float getY () { return y; }
	float getCenterX () { return centerX; }
	float getCenterY () { return centerY; }

	int cellCount () { return tiles.size(); }
	HexCell getCell (int i) { return (HexCell) getNeighbor(i); }

	/**
	 * Starts from the inclusive 2 by height bounding box, then trims the two triangular corners on
	 * the left and right.
	 */
	boolean containsPoint (float hx, float hy) {
		boolean result = false;
		if (hx >= x && hx <= x + 2
		 	&& hy >= y && hy <= y + height)
			result = true;
		if (hx <= x + 0.5f) {
			// inset is the horizontal distance from the box side to the slanted edge at height hy.
			// It is 0 at mid-height and 0.5 at the top or bottom, so a point at x + 0.3 on the top
			// row is rejected.
			float inset = Math.abs(y + height / 2 - hy) / height;
			if (x + inset > hx) result = false;
		}
		if (hx >= x + 1.5f) {
			float inset = Math.abs(y + height / 2 - hy) / height;
			if (x + 2 - inset < hx) result = false;
		}
		return result;
	}

	boolean sharesEdge (HexCell from, HexCell to) {
		return findSharedNeighbor(from, to) != null;
	}

	/**
	 * Compares the center-to-center segment with this cell's edges in the order top, upper right,
	 * upper left, lower right, lower left, bottom. It returns the neighbor behind the first edge
	 * that matches, or null if none match or that direction has no neighbor.
	 */
	HexCell findSharedNeighbor (HexCell from, HexCell to) {
		HexCell cell = null;
		float x1 = from.getCenterX(),
			y1 = from.getCenterY(),
			x2 = to.getCenterX(),
			y2 = to.getCenterY();
		Segment connect = new Segment(x1, y1, x2, y2);
		if (connect.matches(getTopEdge()))
			cell = getTopNeighbor();
		else if (connect.matches(getUpperRightEdge()))
			cell = getUpperRightNeighbor();
		else if (connect.matches(getUpperLeftEdge()))
			cell = getUpperLeftNeighbor();
		else if (connect.matches(getLowerRightEdge()))
			cell = getLowerRightNeighbor();
		else if (connect.matches(getLowerLeftEdge()))
			cell = getLowerLeftNeighbor();
		else if (connect.matches(getBottomEdge()))
			cell = getBottomNeighbor();
		return cell;
	}

	boolean crossesEdge (HexCell from, HexCell to) {
		boolean answer = false;
		// A pair that already counts as sharing an edge is never reported as crossing.
		if (!sharesEdge(from,  to)) {
			float x1 = from.getCenterX(),
				y1 = from.getCenterY(),
				x2 = to.getCenterX(),
				y2 = to.getCenterY();
			Segment connect = new Segment (x1, y1, x2, y2);
			answer = connect.crosses(getTopEdge())
			|| connect.crosses(getUpperRightEdge())
			|| connect.crosses(getUpperLeftEdge())
			|| connect.crosses(getBottomEdge())
			|| connect.crosses(getLowerRightEdge())
			|| connect.crosses(getLowerLeftEdge());
		}
		return answer;
	}

	/**
	 * Compares by identity against each directional neighbor in turn and returns null for a cell
	 * that is none of them. A null argument picks the first direction whose neighbor lookup
	 * returns null.
	 */
	Segment getEdgeTo (HexCell cell) {
		Segment edge = null;
		if (cell == getTopNeighbor())
			edge = getTopEdge();
		else if (cell == getUpperRightNeighbor())
			edge = getUpperRightEdge();
		else if (cell == getUpperLeftNeighbor())
			edge = getUpperLeftEdge();
		else if (cell == getBottomNeighbor())
			edge = getBottomEdge();
		else if (cell == getLowerRightNeighbor())
			edge = getLowerRightEdge();
		else if (cell == getLowerLeftNeighbor())
			edge = getLowerLeftEdge();
		return edge;
	}

	Point getPointTopLeft () {
		return new Point(x + 0.5f, y);
	}

	Point getPointTopRight () {
		return new Point(x + 1.5f, y);
	}

	Point getPointLeft () {
		return new Point(x, y + (float) Math.sqrt(3)/2);
	}

	Point getPointRight () {
		return new Point(x + 2f, y + (float) Math.sqrt(3)/2);
	}

	Point getPointBottomLeft () {
		return new Point(x + 0.5f, y + (float) Math.sqrt(3));
	}

	Point getPointBottomRight () {
		return new Point(x + 1.5f, y + (float) Math.sqrt(3));
	}

	// Topmost side of polygon is the bottom edge of its neighbor
	HexCell getTopNeighbor () {
		HexCell cell = null;
		// Scans every tile without stopping, so if several neighbors match, the last one wins; the
		// same holds for the other five neighbor lookups.
		for (int i = 1; i <= cellCount(); i++)
			if (getTopEdge().matches(getCell(i).getBottomEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getTopEdge () {
		return new Segment (getPointTopLeft(), getPointTopRight());
	}

	// Upper right side of polygon is the lower left edge of its neighbor
	HexCell getUpperRightNeighbor () {
		HexCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getUpperRightEdge().matches(getCell(i).getLowerLeftEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getUpperRightEdge () {
		return new Segment (getPointTopRight(), getPointRight());
	}

	// Upper left side of polygon is the lower right edge of its neighbor
	HexCell getUpperLeftNeighbor () {
		HexCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getUpperLeftEdge().matches(getCell(i).getLowerRightEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getUpperLeftEdge () {
		return new Segment (getPointTopLeft(), getPointLeft());
	}

	// Lower left side of polygon is the upper right edge of its neighbor
	HexCell getLowerLeftNeighbor () {
		HexCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getLowerLeftEdge().matches(getCell(i).getUpperRightEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getLowerLeftEdge () {
		return new Segment (getPointLeft(), getPointBottomLeft());
	}

	// Bottommost side of polygon is the top edge of its neighbor
	HexCell getBottomNeighbor () {
		HexCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getBottomEdge().matches(getCell(i).getTopEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getBottomEdge () {
		return new Segment (getPointBottomLeft(), getPointBottomRight());
	}

	// Lower right side of polygon is the upper left edge of its neighbor
	HexCell getLowerRightNeighbor () {
		HexCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getLowerRightEdge().matches(getCell(i).getUpperLeftEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getLowerRightEdge () {
		return new Segment (getPointRight(), getPointBottomRight());
	}

	/**
	 * Numbers the corners 1 to 6 starting top-left and going through right and bottom; any other
	 * value, including 0, yields the left point.
	 */
	Point getPoint (int i) {
		Point result = null;
		if (i == 1) result = getPointTopLeft();
		else if (i == 2) result = getPointTopRight();
		else if (i == 3) result = getPointRight();
		else if (i == 4) result = getPointBottomRight();
		else if (i == 5) result = getPointBottomLeft();
		else result = getPointLeft();
		return result;
	}

}
