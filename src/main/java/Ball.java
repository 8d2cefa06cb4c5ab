import java.awt.Color;

/**
 * A planet: 16 x 9 = 144 faces round its centre kern, with half-axes ma (depth), mi (right) and l
 * (down), centred at (x, 0, 0). It flies by flugdir each frame and spins by linksrot and
 * untenrot about kern.
 */
class Ball {
	Quartle[] surface = new Quartle[144];
	Vector[] punkte = new Vector[160];
	Vector kern;
	Vector flugdir = new Vector(0, 0, 0);
	double linksrot = 0, untenrot = 0;
	boolean fading = false;
	boolean getroffen = false;

	public Ball(int ma, int mi, int l, int x) {
		kern = new Vector(x, 0, 0);
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 10; j++) {
				double lon = 2 * Math.PI * i / 16;
				double lat = -Math.PI / 2 + Math.PI * j / 9;
				punkte[i * 10 + j] = new Vector(x + ma * Math.cos(lat) * Math.cos(lon), mi * Math.cos(lat) * Math.sin(lon), l * Math.sin(lat));
			}
		}
		float hue = (float) Math.random();
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 9; j++) {
				Color c = Color.getHSBColor(hue, 0.7f, ((i + j) % 2 == 0) ? 0.9f : 0.6f);
				surface[i * 9 + j] = new Quartle(punkte[i * 10 + j], punkte[((i + 1) % 16) * 10 + j], punkte[((i + 1) % 16) * 10 + j + 1], punkte[i * 10 + j + 1], c);
			}
		}
	}

	public void translate(double x, double y, double z) {
		for (int i = 0; i < 160; i++)
			punkte[i].translate(x, y, z);
		kern.translate(x, y, z);
	}

	public void rotRight(double a) {
		for (int i = 0; i < 160; i++)
			punkte[i].rotRight(a);
		kern.rotRight(a);
	}

	public void rotDown(double a) {
		for (int i = 0; i < 160; i++)
			punkte[i].rotDown(a);
		kern.rotDown(a);
	}

	/**
	 * Spins about kern, the centre staying where it is.
	 */
	public void leftturn(double a) {
		double x = kern.x, y = kern.y, z = kern.z;
		translate(-x, -y, -z);
		rotRight(a);
		translate(x, y, z);
	}

	public void downturn(double a) {
		double x = kern.x, y = kern.y, z = kern.z;
		translate(-x, -y, -z);
		rotDown(a);
		translate(x, y, z);
	}
}
