/**
 * Holds only a position and its drift per axis.
 */
class Kugel {
  double x;
  double y;
  double xdrift;
  double ydrift;
  int dum;

  public Kugel (double x,double y, double xdrift, double ydrift) {
    this.x=x;
    this.y=y;
    this.xdrift=xdrift;
    this.ydrift=ydrift;
    dum=8*2;
  }

}
