/**
 * Checks whether this tick's step of the ball meets a wall. On a hit the ball stops just before
 * the wall (xpos, ypos) and its direction is reflected off it (xdir, ydir).
 */
class Rechner {
  boolean hit=false;
  double xpos, ypos;
  double xdir, ydir;

  public Rechner (Objekt o, double xpos, double ypos, double xdrift, double ydrift, double speed) {
    this.xpos=xpos;
    this.ypos=ypos;
    xdir=xdrift;
    ydir=ydrift;
    // Step from p along s = speed * drift, wall from a along d; solve p + t*s = a + u*d.
    double sx=speed*xdrift;
    double sy=speed*ydrift;
    double dx=o.directionx;
    double dy=o.directiony;
    double den=sx*dy-sy*dx;
    if (den==0) {
      return;
    }
    double ax=o.anchorx-xpos;
    double ay=o.anchory-ypos;
    double t=(ax*dy-ay*dx)/den;
    double u=(ax*sy-ay*sx)/den;
    if (t<0 || t>1 || u<0 || u>1) {
      return;
    }
    hit=true;
    // Half a unit short of the wall, so the next step starts on the same side.
    double l=Math.sqrt(sx*sx+sy*sy);
    double back=l>0 ? t-0.5/l : t;
    this.xpos=xpos+back*sx;
    this.ypos=ypos+back*sy;
    // Reflect the direction at the wall's normal.
    double dl=Math.sqrt(dx*dx+dy*dy);
    double nx=-dy/dl;
    double ny=dx/dl;
    double dot=xdrift*nx+ydrift*ny;
    xdir=xdrift-2*dot*nx;
    ydir=ydrift-2*dot*ny;
  }
}
