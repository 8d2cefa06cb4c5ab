import java.awt.Color;

/**
 * A filled polygon (corners from start along next) or, with kugel set, a sphere whose centre is
 * start. next links the engine's list, grnext a Group's, gnext a PaintGroup's.
 */
class Polygon {
  Polygon next;
  Polygon grnext;
  Polygon gnext;
  PaintGroup pg;
  Vektor start;
  boolean kugel=false;
  double radius=0;
  Color col=Color.black;
  Color rcol=Color.black;

  /**
   * Hands the finished frame to the painter, so paint never draws half a move.
   */
  public void move () {
    Vektor v=start;
    while (v!=null) {
      v.xb=v.x;
      v.yb=v.y;
      v.zb=v.z;
      v=v.next;
    }
  }

  /**
   * Turns about the y axis through the viewer: a point ahead moves up.
   */
  public void rotUp (double rot) {
    double c=Math.cos(rot);
    double s=Math.sin(rot);
    Vektor v=start;
    while (v!=null) {
      double x=v.x*c-v.z*s;
      v.z=v.x*s+v.z*c;
      v.x=x;
      v=v.next;
    }
  }

  /**
   * Turns about the z axis through the viewer: a point ahead moves to the left.
   */
  public void rotLeft (double rot) {
    double c=Math.cos(rot);
    double s=Math.sin(rot);
    Vektor v=start;
    while (v!=null) {
      double x=v.x*c+v.y*s;
      v.y=-v.x*s+v.y*c;
      v.x=x;
      v=v.next;
    }
  }

  public void transform (double x,double y,double z) {
    Vektor v=start;
    while (v!=null) {
      v.x+=x;
      v.y+=y;
      v.z+=z;
      v=v.next;
    }
  }
}
