import java.awt.Color;

/**
 * Builds the models of the 3D games out of Polygons.
 */
class ObjectGenerator {

  /**
   * A polygon through the corners p (x, y, z one after the other).
   */
  public static Polygon getPolygon (double[] p,Color col,Color rcol) {
    Polygon pol=new Polygon();
    pol.col=col;
    pol.rcol=rcol;
    Vektor last=null;
    for (int i=0;i<p.length;i+=3) {
      Vektor v=new Vektor(p[i],p[i+1],p[i+2]);
      if (last==null) {
        pol.start=v;
      }
      else {
        last.next=v;
      }
      last=v;
    }
    return pol;
  }

  public static Polygon getKugel (double x,double y,double z,double radius,Color col) {
    Polygon pol=getPolygon(new double[] {x,y,z},col,col);
    pol.kugel=true;
    pol.radius=radius;
    return pol;
  }

  /**
   * A box from (x1, y1, z1) to (x2, y2, z2): its four sides and top and bottom.
   */
  public static Group getBox (double x1,double y1,double z1,double x2,double y2,double z2,Color col,Color rcol) {
    Group gr=new Group();
    gr.add(getPolygon(new double[] {x1,y1,z1, x2,y1,z1, x2,y1,z2, x1,y1,z2},col,rcol));
    gr.add(getPolygon(new double[] {x1,y2,z1, x2,y2,z1, x2,y2,z2, x1,y2,z2},col,rcol));
    gr.add(getPolygon(new double[] {x1,y1,z1, x1,y2,z1, x1,y2,z2, x1,y1,z2},col,rcol));
    gr.add(getPolygon(new double[] {x2,y1,z1, x2,y2,z1, x2,y2,z2, x2,y1,z2},col,rcol));
    gr.add(getPolygon(new double[] {x1,y1,z2, x2,y1,z2, x2,y2,z2, x1,y2,z2},col,rcol));
    gr.add(getPolygon(new double[] {x1,y1,z1, x2,y1,z1, x2,y2,z1, x1,y2,z1},col,rcol));
    return gr;
  }

  /**
   * A ghost inside the 50-unit cell: a body of col with edges rcol, and two eyes of ecol with
   * edges ercol on its side toward -y.
   */
  public static Group getPac (Color col,Color rcol,Color ecol,Color ercol) {
    Group gr=getBox(10,10,0,40,40,40,col,rcol);
    gr.add(getPolygon(new double[] {13,9,24, 21,9,24, 21,9,32, 13,9,32},ecol,ercol));
    gr.add(getPolygon(new double[] {29,9,24, 37,9,24, 37,9,32, 29,9,32},ecol,ercol));
    return gr;
  }
}
