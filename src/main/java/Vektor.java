/**
 * A point: x, y, z as the game moves it, xb, yb, zb the copy that move() hands to the painter. x
 * is depth, y runs to the right, z up. next links the corners of a polygon.
 */
class Vektor {
  double x,y,z;
  double xb,yb,zb;
  Vektor next;

  public Vektor (double x,double y,double z) {
    this.x=x;
    this.y=y;
    this.z=z;
    xb=x;
    yb=y;
    zb=z;
  }
}
