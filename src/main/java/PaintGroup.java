/**
 * Polygons that are painted together, in the order of their gnext list, after the groups
 * farther away.
 */
class PaintGroup {
  Polygon start;
  PaintGroup next;
  double entf;
  boolean processed=false;

  public void add (Polygon pol) {
    pol.pg=this;
    pol.gnext=start;
    start=pol;
  }

  public void remove (Polygon pol) {
    if (start==pol) {
      start=pol.gnext;
      return;
    }
    Polygon p=start;
    while (p!=null) {
      if (p.gnext==pol) {
        p.gnext=pol.gnext;
        return;
      }
      p=p.gnext;
    }
  }

  public void setProcessed () {
    processed=true;
  }

  public void setNotProcessed () {
    processed=false;
  }

  /**
   * The mean distance of the corners (a sphere: its centre) from the viewer, in the painted
   * frame.
   */
  public double getEntf () {
    double sum=0;
    int n=0;
    Polygon p=start;
    while (p!=null) {
      Vektor v=p.start;
      while (v!=null) {
        sum+=Math.sqrt(v.xb*v.xb+v.yb*v.yb+v.zb*v.zb);
        n++;
        v=v.next;
      }
      p=p.gnext;
    }
    entf=n>0 ? sum/n : 0;
    return entf;
  }
}
