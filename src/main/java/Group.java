/**
 * A model: its polygons linked by grnext, moved and turned together.
 */
class Group {
  Polygon start;
  Polygon end;

  public void add (Polygon pol) {
    pol.grnext=null;
    if (start==null) {
      start=pol;
    }
    else {
      end.grnext=pol;
    }
    end=pol;
  }

  public void transform (double x,double y,double z) {
    for (Polygon p=start;p!=null;p=p.grnext) {
      p.transform(x,y,z);
    }
  }

  public void rotLeft (double rot) {
    for (Polygon p=start;p!=null;p=p.grnext) {
      p.rotLeft(rot);
    }
  }
}
