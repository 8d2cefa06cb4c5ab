import java.awt.Color;

/**
 * A four-cornered face of a Ball.
 */
class Quartle {
	Vector a, b, c, d;
	Color colo;

	public Quartle(Vector a, Vector b, Vector c, Vector d, Color colo) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.colo = colo;
	}

	public Vector getMid() {
		return new Vector((a.x + b.x + c.x + d.x) / 4, (a.y + b.y + c.y + d.y) / 4, (a.z + b.z + c.z + d.z) / 4);
	}

	public double entf() {
		return getMid().entf();
	}

	/**
	 * The face's size: the farthest corner from its middle.
	 */
	public double radi() {
		Vector m = getMid();
		double r = 0;
		Vector[] e = { a, b, c, d };
		for (int i = 0; i < 4; i++)
			r = Math.max(r, Math.sqrt((e[i].x - m.x) * (e[i].x - m.x) + (e[i].y - m.y) * (e[i].y - m.y) + (e[i].z - m.z) * (e[i].z - m.z)));
		return r;
	}
}
