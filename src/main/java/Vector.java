/**
 * A point in space, seen from the viewer at the origin: x is depth, y runs to the right and z
 * down the screen.
 */
class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void translate(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
	}

	/**
	 * Turns about the viewer so that a point ahead moves to the right, as rotLeft2 turns the stars.
	 */
	public void rotRight(double a) {
		double xn = x * Math.cos(a) - y * Math.sin(a);
		y = x * Math.sin(a) + y * Math.cos(a);
		x = xn;
	}

	/**
	 * Turns about the viewer so that a point ahead moves down, as rotUp2 turns the stars.
	 */
	public void rotDown(double a) {
		double xn = x * Math.cos(a) - z * Math.sin(a);
		z = x * Math.sin(a) + z * Math.cos(a);
		x = xn;
	}

	public double entf() {
		return Math.sqrt(x * x + y * y + z * z);
	}
}
