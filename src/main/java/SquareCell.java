/**
 * Models one unit square of a grid board, placed by column and row counted from 1, with its
 * corners and four edges derived from that origin. Each directional neighbor is found by scanning
 * the tile neighbors for one whose opposite edge matches this cell's edge. Each lookup returns
 * null when no neighbor matches.
 */
class SquareCell extends Territory {

	int column, row;
	float x, y, size, centerX, centerY;

	SquareCell (Game source, GridBoard list, int col, int row) {
		super(source, list, "");
		this.column = col;
		this.row = row;
		size = 1f;
		// Indexes start at 1, so column 3, row 2 has its origin at (2, 1) and its center at (2.5,
		// 1.5).
		x = col - 1;
		y = row - 1;
		centerX = x + 0.5f;
		centerY = y + 0.5f;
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
	SquareCell getCell (int i) { return (SquareCell) getNeighbor(i); }

	boolean containsPoint (float gx, float gy) {
		boolean result = false;
		// Inclusive on all sides, so a point on a shared border lies in both adjacent squares.
		if (gx >= x && gx <= x + size
		 	&& gy >= y && gy <= y + size)
			result = true;
		return result;
	}

	Point getPointTopLeft () {
		return new Point(x, y);
	}

	Point getPointTopRight () {
		// Corners use a literal 1 rather than size, so they line up with containsPoint only while
		// size stays 1.
		return new Point(x + 1f, y);
	}

	Point getPointBottomLeft () {
		return new Point(x, y + 1f);
	}

	Point getPointBottomRight () {
		return new Point(x + 1f, y + 1f);
	}

	// Rightmost side of polygon is the left side of its neighbor
	Segment getRightEdge () {
		return new Segment (getPointTopRight(),
			getPointBottomRight());
	}

	SquareCell findRightNeighbor () {
		SquareCell cell = null;
		// Scans every tile without stopping, so the last matching neighbor wins; the other three
		// lookups behave the same.
		for (int i = 1; i <= cellCount(); i++)
			if (getRightEdge().matches(getCell(i).getLeftEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getTopEdge () {
		return new Segment (getPointTopLeft(),
			getPointTopRight());
	}

	SquareCell findTopNeighbor () {
		SquareCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getTopEdge().matches(getCell(i).getBottomEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getBottomEdge () {
		return new Segment (getPointBottomLeft(),
			getPointBottomRight());
	}

	SquareCell findBottomNeighbor () {
		SquareCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getBottomEdge().matches(getCell(i).getTopEdge()))
				cell = getCell(i);
		return cell;
	}

	Segment getLeftEdge () {
		return new Segment (getPointTopLeft(),
			getPointBottomLeft());
	}

	// Leftmost side of polygon is the right edge of its neighbor
	SquareCell findLeftNeighbor () {
		SquareCell cell = null;
		for (int i = 1; i <= cellCount(); i++)
			if (getLeftEdge().matches(getCell(i).getRightEdge()))
				cell = getCell(i);
		return cell;
	}

}
