// A line segment between two points.
class Segment {

	Point p1, p2;

	Segment(Point p1, Point p2) {
		this.p1 = p1;
		this.p2 = p2;
	}

	Segment(float x1, float y1, float x2, float y2) {
		this(new Point(x1, y1), new Point(x2, y2));
	}

	// the same end points, in either order
	boolean matches(Segment s) {
		return p1.near(s.p1) && p2.near(s.p2) || p1.near(s.p2) && p2.near(s.p1);
	}

	// which side of this segment's line p lies on
	float side(Point p) {
		return (p2.x - p1.x) * (p.y - p1.y) - (p2.y - p1.y) * (p.x - p1.x);
	}

	boolean crosses(Segment s) {
		return side(s.p1) * side(s.p2) < 0 && s.side(p1) * s.side(p2) < 0;
	}

}
