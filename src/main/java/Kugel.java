/**
 * A shot: its position, its drift per axis, the frames it has left and the station that fired it.
 */
class Kugel {
  double xpos;
  double ypos;
  double xdrift;
  double ydrift;
  int age;
  String name;

  public Kugel (double x,double y, double xdrift, double ydrift, String name) {
    this.xpos=x;
    this.ypos=y;
    this.xdrift=xdrift;
    this.ydrift=ydrift;
    age=8*2;
    this.name=name;
  }

}
