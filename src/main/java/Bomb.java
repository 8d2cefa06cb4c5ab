/**
 * Eine Bombe auf dem Feld. paint zaehlt timer einmal pro Bild herunter: ab 12 waechst die
 * Explosion, bei 0 ist die Bombe weg. 32 Bilder sind bei 100 ms etwa zwei Sekunden Zuendzeit.
 */
class Bomb {
  int x,y;
  int timer=32;
  boolean eigen;

  public Bomb (int x, int y) {
    this.x=x;
    this.y=y;
  }
}
