/**
 * An entry of SpaceCanvas2's painter sort: a face t (type 0) or a shot v (type 1), and its
 * distance.
 */
class Sortelem {
	int type;
	Quartle t;
	Vector v;
	double entf;

	public Sortelem(int type) {
		this.type = type;
	}
}
