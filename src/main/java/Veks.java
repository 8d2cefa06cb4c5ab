/**
 * A star: its direction (x right, y down, z depth) and m, from 0 (largest) to 4.
 */
class Veks {
	double x, y, z;
	int m;

	public Veks(double x, double y, double z, int m) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.m = m;
	}
}
