/**
 * A wall: a line from (anchorx, anchory) along (directionx, directiony), in level coordinates.
 */
class Objekt {
  double anchorx, anchory;
  double directionx, directiony;

  public Objekt (double x, double y, double w, double h) {
    anchorx=x;
    anchory=y;
    directionx=w;
    directiony=h;
  }
}
