// A point of the board's plane.
class Point {

	float x, y;

	Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	boolean near(Point p) {
		return Math.abs(x - p.x) < 1e-4f && Math.abs(y - p.y) < 1e-4f;
	}

}
