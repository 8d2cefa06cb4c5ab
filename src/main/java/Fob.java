/**
 * Holds a position and per-axis drift, all set by the constructor.
 */
class Fob {
  double x;
  double y;
  double xdrift;
  double ydrift;

  public Fob (double x,double y, double xdrift, double ydrift) {
    this.x=x;
    this.y=y;
    this.xdrift=xdrift;
    this.ydrift=ydrift;
  }

}
