/*
 * Runs a 3D shooting view on a Swing panel: a background thread asks for a repaint every 100 ms
 * until the game halts, and each paint advances the simulation one step and draws it into an
 * off-screen image. Balls spawn at random far out and move by their flight vectors, shots advance
 * by their own direction vectors, and stars read from the "stg" resource form a backdrop. Turning
 * calls rotate stars, balls and shots together. In the 1000-slot arrays a null entry is a free
 * slot.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JPanel;

class SpaceCanvas2 extends JPanel implements Runnable {

	/**
	 * Live balls. newBall fills the lowest null slot, and every per-frame loop scans all 1000
	 * slots.
	 */
	Ball[] boules = new Ball[1000];

	/**
	 * Distance beyond which paint drops balls and shots; newBall also scales spawn offsets and
	 * speeds from it.
	 */
	double oob = 1600;

	Thread thread;
	Image img;
	Graphics buffer;
	/**
	 * Set by paint when a ball face's entf() falls below its radi(). It ends the loop in run and
	 * brings up the game-over text.
	 */
	boolean halted = false;
	int cits = 0;
	int countero;
	int grenze = 10;
	Veks[] veks;
	/**
	 * Half field of view in radians; paint maps an angle of this size to 200 pixels from the
	 * screen centre.
	 */
	double winkel = Math.PI / 4;

	ZDpoint[] zd = new ZDpoint[100];
	Vector[] kug = new Vector[1000];

	/**
	 * Per-frame step of each shot, indexed like kug. It is rotated but never translated, because
	 * it is a direction, not a position.
	 */
	Vector[] kugdir = new Vector[1000];
	private static final long serialVersionUID = 2799514210450331658L;

	public SpaceCanvas2() {
		for (int i = 0; i < 100; i++)
			zd[i] = new ZDpoint((int) (Math.random() * 400), (int) (Math.random() * 400));
		boules[0] = new Ball(25, 25, 50, 0);
		boulestranslate(200, 0, 0);

		thread = new Thread(this);
		img = new ImageFrameSpaceBomber2().img;
		buffer = img.getGraphics();
		loadVeks();
	}

	public void start() {
		thread.start();
	}

	public void run() {
		do {
			try {
				Thread.sleep(100);
				repaint();
			} catch (Exception e) {
			}
		} while (!halted);
	}

	/**
	 * Places a shot in the lowest free slot at x=10, stepping 6 along x per frame. With all 1000
	 * slots taken, nothing is fired.
	 */
	public void newShot() {
		boolean neu;
		for (int i = 0; i < 1000; i++) {
			neu = false;
			if (kug[i] == null) {
				kug[i] = new Vector(10, 0, 0);
				kugdir[i] = new Vector(6, 0, 0);
				neu = true;
			}
			if (neu)
				break;
		}
	}

	/**
	 * Stars turn through rotLeft2, while balls, shots and shot directions turn through their own
	 * rotRight, so directions stay aligned with positions.
	 */
	public void rotl(double d) {
		rotLeft2(d);
		for (int i = 0; i < 1000; i++) {
			if (boules[i] != null)
				boules[i].rotRight(d);
		}
		for (int i = 0; i < 1000; i++) {
			if (kug[i] != null) {
				kug[i].rotRight(d);
			}
			if (kugdir[i] != null)
				kugdir[i].rotRight(d);
		}
	}

	public void rotu(double d) {
		rotUp2(d);
		for (int i = 0; i < 1000; i++) {
			if (boules[i] != null)
				boules[i].rotDown(d);
		}
		for (int i = 0; i < 1000; i++) {
			if (kug[i] != null) {
				kug[i].rotDown(d);
			}
			if (kugdir[i] != null)
				kugdir[i].rotDown(d);
		}
	}

	public void boulestranslate(double x, double y, double z) {
		for (int i = 0; i < 1000; i++) {
			if (boules[i] != null)
				boules[i].translate(x, y, z);
		}
		for (int i = 0; i < 1000; i++) {
			if (kug[i] != null)
				kug[i].translate(x, y, z);
		}
	}

	/**
	 * The stream loadVeks reads; SpaceCanvas asks the start that runs it instead.
	 */
	InputStream getInputStream(String s) {
		return SpaceBomber2Application.getInputStream(s);
	}

	/**
	 * Reads the resource twice. The first pass only counts lines to size veks; the second parses
	 * entries of four lines each: x, y, z as doubles, then m as an integer.
	 */
	public void loadVeks() {
		InputStream is1 = null;
		try {
			InputStream is = getInputStream("stg");

			BufferedReader dis = new BufferedReader(new InputStreamReader(is));
			// count the lines
			while (dis.readLine() != null)
				countero++;
			dis.close();
			is.close();
			// four lines per entry
			countero = countero / 4;
			veks = new Veks[countero];
			// now the true reading
			is1 = getInputStream("stg");

			BufferedReader bi = new BufferedReader(new InputStreamReader(is1));
			for (int i = 0; i < countero; i++) {
				double x = new Double(bi.readLine()).doubleValue();
				double y = new Double(bi.readLine()).doubleValue();
				double z = new Double(bi.readLine()).doubleValue();
				int m = new Integer(bi.readLine()).intValue();
				veks[i] = new Veks(x, y, z, m);
			}
			bi.close();
			is1.close();
		} catch (Exception ex) {
			System.out.println(ex);
			try { is1.close(); } catch (Exception e) {}
		}

	}

	/**
	 * Subtracts winkel from each star's polar angle in the x-z plane. atan covers only −π/2..π/2,
	 * so π is added for negative x and negative angles are wrapped into 0..2π. Example: x=1, z=1,
	 * winkel=π/4 gives angle π/4, new angle 0 and radius √2, so x=√2 and z=0.
	 */
	public void rotLeft2(double winkel) {
		for (int i = 0; i < countero; i++) {
			double x = veks[i].x;
			double z = veks[i].z;
			double tan = Math.atan(z / x);
			if (x < 0)
				tan = tan + Math.PI;
			if (tan < 0)
				tan = 2 * Math.PI + tan;
			double tanneu = tan - winkel;
			double radius = Math.sqrt(x * x + z * z);
			veks[i].x = Math.cos(tanneu) * radius;
			veks[i].z = Math.sin(tanneu) * radius;
		}
	}

	public void rotUp2(double winkel) {
		for (int i = 0; i < countero; i++) {
			double y = veks[i].y;
			double z = veks[i].z;
			double tan = Math.atan(z / y);
			if (y < 0)
				tan = tan + Math.PI;
			if (tan < 0)
				tan = 2 * Math.PI + tan;
			double tanneu = tan - winkel;
			double radius = Math.sqrt(y * y + z * z);
			veks[i].y = Math.cos(tanneu) * radius;
			veks[i].z = Math.sin(tanneu) * radius;
		}
	}

	

	public void newBall() {
		boolean neu;
		for (int i = 0; i < 1000; i++) {
			neu = false;
			if (boules[i] == null) {
				int ma = (int) (Math.random() * 20 + 20);
				int mi = (int) (Math.random() * 20 + 20);
				int l = (int) (Math.random() * 20 + 20);
				boules[i] = new Ball(ma, mi, l, 0);
				// Spin lies in −π/32..π/32. The checks below zero any value with magnitude under
				// π/64, so on each axis a ball either does not spin or spins at least π/64 per
				// frame.
				boules[i].linksrot = Math.PI * Math.random() / 16 - 2 * Math.PI / 64;
				boules[i].untenrot = Math.PI * Math.random() / 16 - 2 * Math.PI / 64;
				if (boules[i].linksrot > -1 * Math.PI / 64 && boules[i].linksrot < Math.PI / 64)
					boules[i].linksrot = 0;
				if (boules[i].untenrot > -1 * Math.PI / 64 && boules[i].untenrot < Math.PI / 64)
					boules[i].untenrot = 0;
				double randx = 0;
				// Redraws until randx lands in 1120..1440 (7/10 to 9/10 of oob=1600); randy and
				// randz fall in 0..480.
				while (randx < 7 * oob / 10)
					randx = Math.random() * 9 * oob / 10;
				double randy = Math.random() * 3 * oob / 10;
				double randz = Math.random() * 3 * oob / 10;
				// Dividing by oob/20 = 80 gives an x speed of 14 to 18 units per frame and y and z
				// speeds of 0 to 6. The start position adds another 160 along x.
				boules[i].flugdir = new Vector(randx / (oob / 20), randy / (oob / 20), randz / (oob / 20));
				boules[i].translate(oob / 10 + randx, randy, randz);
				neu = true;
			}
			if (neu)
				break;
		}
	}

	/**
	 * Holds the same panel lock as paint, so key handling never overlaps a frame; this method
	 * forwards to the application's process2.
	 */
	public synchronized void process(SpaceBomber2Application sb, KeyEvent k) {
		sb.process2(k);
	}

	public synchronized void process2(SpaceBomber2Application sb, KeyEvent k) {
		sb.process(k);
	}

	/**
	 * Step order per frame: spawn, move and spin balls, fade hit balls, move shots, drop far
	 * objects, test for game over, shift everything by −2 in x, then draw stars, resolve hits and
	 * draw back to front.
	 */
	public synchronized void paint(Graphics gr) {
		// Realisierung der Physik
		buffer.setColor(Color.black);
		buffer.fillRect(0, 0, 500, 500);
		buffer.setColor(Color.gray);
		buffer.drawRect(0, 0, 499, 499);
		buffer.setColor(Color.white);
		buffer.drawString("Eliminated: " + cits, 100, 80);

		if ((int) (Math.random() * 30) == 0) {
			newBall();
		}
		// translate
		for (int i = 0; i < 1000; i++) {
			if (boules[i] != null) {
				boules[i].translate(-boules[i].flugdir.x, -boules[i].flugdir.y, -boules[i].flugdir.z);
				boules[i].downturn(boules[i].untenrot);
				boules[i].leftturn(boules[i].linksrot);
			}
		}
		// explodieren
		for (int i = 0; i < 1000; i++) {
			if (boules[i] == null)
				continue;
			// A hit ball darkens all 144 faces each frame and is removed once every face equals
			// black.
			if (boules[i].fading) {
				boolean kwez = true;
				for (int j = 0; j < 144; j++) {
					boules[i].surface[j].colo = boules[i].surface[j].colo.darker();
					if (!(boules[i].surface[j].colo.equals(Color.black)))
						kwez = false;
				}
				if (kwez)
					boules[i] = null;
			}
		}

		for (int i = 0; i < 1000; i++) {
			if (kug[i] != null) {
				kug[i].x = kug[i].x + kugdir[i].x;
				kug[i].y = kug[i].y + kugdir[i].y;
				kug[i].z = kug[i].z + kugdir[i].z;
			}
		}
		// killen
		for (int i = 0; i < 1000; i++) {
			if (kug[i] != null) {
				if (kug[i].entf() > oob) {
					kug[i] = null;
				}
			}
			if (boules[i] != null) {
				if (boules[i].kern.entf() > oob)
					boules[i] = null;
			}
		}
		// check Kollisionen
		for (int i = 0; i < 1000; i++) {
			if (boules[i] != null) {
				for (int j = 0; j < 144; j++) {
					if (boules[i].surface[j].entf() < boules[i].surface[j].radi())
						halted = true;
				}
			}
		}
		// Moves balls and shots 2 units toward negative x on top of their own steps, so an
		// unrotated shot nets 4 units per frame.
		boulestranslate(-2, 0, 0);
		// paint
		buffer.setColor(Color.white);
		// Stars project along z: one is shown only when z>0 and inside ±200 px. Example: x=0.5z
		// gives atan 0.464, and 0.464/0.785·200 ≈ 118, so it is drawn at 368; x=z gives exactly
		// 200 and is skipped.
		for (int i = 0; i < countero; i++) {
			if (veks[i].z > 0) {
				double winkel1 = Math.atan(veks[i].x / veks[i].z);
				double winkel2 = Math.atan(veks[i].y / veks[i].z);
				int x = (int) (winkel1 / winkel * 200);
				int y = (int) (winkel2 / winkel * 200);
				if (Math.abs(x) < 200 && Math.abs(y) < 200) {
					int size = 5 - veks[i].m;
					if (veks[i].m <= grenze)
						buffer.fillOval(250 + x - size / 2, 125 + y - size / 2, size, size);
				}
			}
		}
		// frage Rendering
		int l1 = 0;
		int l11 = 0;
		int[] w1 = new int[1000];
		int[] w11 = new int[1000];
		// Tests each live ball against every shot, face by face, by distance to the face midpoint.
		// The first hit removes the shot, marks the ball fading and breaks out of all three loops,
		// so a ball takes at most one shot per frame.
		for (int i = 0; i < 1000; i++) {
			boolean kw = false;
			if (boules[i] != null) {
				w1[l1] = i;
				l1++;
				l11 = 0;
				for (int j = 0; j < 1000; j++) {
					if (kug[j] != null) {
						w11[l11] = j;
						l11++;
						for (int k = 0; k < 144; k++) {
							Vector m = boules[i].surface[k].getMid();
							Vector v = kug[j];
							double entf = Math.sqrt((m.x - v.x) * (m.x - v.x) + (m.y - v.y) * (m.y - v.y) + (m.z - v.z) * (m.z - v.z));
							if (entf < boules[i].surface[k].radi()) {
								kug[j] = null;
								boules[i].fading = true;
								kw = true;
								l11--;
								if (!boules[i].getroffen) {
									boules[i].getroffen = true;
									cits++;
								}
							}
							if (kw)
								break;
						}
						if (kw)
							break;
					}
					if (kw)
						break;
				}
			}
		}
		// Every shot left after the hits is drawn, with or without balls.
		l11 = 0;
		for (int j = 0; j < 1000; j++)
			if (kug[j] != null)
				w11[l11++] = j;
		int nz = l1 * 16 * 9 + l11;
		Sortelem[] zw = new Sortelem[nz];
		Sortelem[] zx = new Sortelem[nz];
		int k, l, m, n;
		m = 0;
		for (k = 0; k < l1; k++) {
			for (l = 0; l < 144; l++) {
				zw[m] = new Sortelem(0);
				zw[m].t = boules[w1[k]].surface[l];
				zw[m].entf = zw[m].t.entf();
				m++;
			}
		}
		for (l = 0; l < l11; l++) {
			zw[m] = new Sortelem(1);
			zw[m].v = kug[w11[l]];
			zw[m].entf = zw[m].v.entf();
			m++;
		}
		// sort by distance, farthest first
		n = 0;
		boolean[] kn = new boolean[nz];
		// Selection sort by entf, farthest first, so nearer items paint over farther ones. It
		// costs nz² checks: 3 balls give 432 items and about 187,000 checks.
		for (k = 0; k < nz; k++) {
			double max = 0;
			int kmax = 0;
			for (l = 0; l < nz; l++) {
				if (!kn[l]) {
					if (zw[l].entf > max) {
						kmax = l;
						max = zw[l].entf;
					}
				}
			}
			zx[n] = zw[kmax];
			kn[kmax] = true;
			n++;
		}
		for (l = 0; l < nz; l++) {
			int x = 0;
			int y = 0;
			// winkel (45°) maps to 200 px, matching the star scale.
			if (zx[l].type == 0) {
				buffer.setColor(Color.black);
				Quartle q = zx[l].t;
				Vector va = q.a;
				Vector vb = q.b;
				Vector vc = q.c;
				Vector vd = q.d;
				// Balls and shots project along x, unlike the stars. A face is drawn only when all
				// four corners have positive x.
				if (va.x > 0 && vb.x > 0 && vc.x > 0 && vd.x > 0) {
					x = (int) (Math.atan(va.y / va.x) / winkel * 200);
					y = (int) (Math.atan(va.z / va.x) / winkel * 200);
					int x1 = (int) (Math.atan(vb.y / vb.x) / winkel * 200);
					int y1 = (int) (Math.atan(vb.z / vb.x) / winkel * 200);
					int x2 = (int) (Math.atan(vc.y / vc.x) / winkel * 200);
					int y2 = (int) (Math.atan(vc.z / vc.x) / winkel * 200);
					int x3 = (int) (Math.atan(vd.y / vd.x) / winkel * 200);
					int y3 = (int) (Math.atan(vd.z / vd.x) / winkel * 200);
					Polygon pp = new Polygon();
					pp.addPoint(250 + x, 125 + y);
					pp.addPoint(250 + x1, 125 + y1);
					pp.addPoint(250 + x2, 125 + y2);
					pp.addPoint(250 + x3, 125 + y3);
					buffer.setColor(zx[l].t.colo);
					buffer.fillPolygon(pp);
					buffer.setColor(Color.black);
					buffer.drawPolygon(pp);
				}
			} else {
				buffer.setColor(Color.gray);
				Vector v = zx[l].v;
				if (v.x > 0) {
					int xv = (int) (Math.atan(v.y / v.x) / winkel * 200);
					int yv = (int) (Math.atan(v.z / v.x) / winkel * 200);
					// Radius is the angle a 2-unit radius subtends: at distance 100, atan(0.02) ≈
					// 0.02 rad gives about 5 px, a 10 px disc.
					int be = (int) (Math.atan(2 / v.entf()) / winkel * 200);
					buffer.fillOval(250 + xv - be, 125 + yv - be, 2 * be, 2 * be);
				}
			}
		}

		// Rendering zu Ende
		if (halted) {
			buffer.setColor(Color.black);
			buffer.fillRect(90, 60, 200, 50);
		}
		buffer.setColor(Color.white);
		buffer.drawString("Eliminated: " + cits, 100, 80);
		if (halted)
			buffer.drawString("Game over! Planets: " + cits, 100, 100);
		gr.drawImage(img, 0, 0, this);
	}

}
