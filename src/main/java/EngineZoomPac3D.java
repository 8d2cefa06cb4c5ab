/*
 * Renders a linked list of polygons and spheres in a simple perspective onto an 800x600 offscreen
 * image, then copies that image to the panel. Polygons are chained through next from start to end.
 * Each paint rebuilds a list of paint groups, sorts it by entf and draws the groups with the
 * largest entf first, so groups with smaller entf cover them. Nothing is drawn until setOn clears
 * first. All methods except the static sort are synchronized on the panel, so list changes and
 * painting never interleave.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class EngineZoomPac3D extends JPanel {
  Thread t;
  ImageFrameZoomPac3D imf;
  Image img;
  Graphics offscreen;
  /**
   * Head and tail of the polygon list; add appends at end and remove repairs both.
   */
  Polygon start;
  Polygon end;
  /**
   * Head and tail of the paint-group list, linked by next and rebuilt on every paint.
   */
  PaintGroup pgstart;
  PaintGroup pgend;
  /**
   * Drawn in blue at (10,90) on each frame; setStatus replaces it.
   */
  String status="demoworks.example";
  boolean first=true;
  boolean ison=false;
  Graphics pg;
  /**
   * When true, projected y is added to the centre instead of subtracted, which flips the picture
   * vertically.
   */
  boolean inverse=false;
  private static final long serialVersionUID = 2147291658467873383L;

  public EngineZoomPac3D () {
    // The frame is only a source for the image; offscreen draws into that image, never straight to
    // the screen.
    imf=new ImageFrameZoomPac3D();
    img=imf.img;
    offscreen = img.getGraphics();

  }

  public synchronized void setOn () {
    first=false;
    ison=true;
  }

  public synchronized void setOff () {
    ison=false;
  }

  public synchronized void setInverseOn () {
    inverse=true;
  }

  public synchronized void setInverseOff () {
    inverse=false;
  }

  public synchronized void run () {
  }

  /**
   * Clears the flag on every group reachable from the list, so that getPaintGroups collects each
   * group once.
   */
  public synchronized void setNotProcessed () {
    Polygon pol = start;
    while (pol != null) {
      if (pol.pg!=null) {
        pol.pg.setNotProcessed();
      }
      pol = pol.next;
    }
  }

  /**
   * Unlinks rem and takes it out of its paint group. For list A,B,C, removing B sets A.next to C;
   * removing C sets end to B.
   */
  public synchronized void remove (Polygon rem) {
    Polygon por=null;
    Polygon pol = start;
    while (pol != null) {
      if (pol == rem) {
        if (pol.pg!=null) {
          pol.pg.remove(pol);
        }
        //remove
        if (por==null) {
          start=pol.next;
        }
        if (pol.next==null) {
          end=por;
        }
        if (por!=null) {
          por.next=pol.next;
        }
      }
      por=pol;
      pol = pol.next;
    }
  }

  public synchronized void remove (Group togr) {
    // Follows the group's own chain through grnext, not the engine list's next.
    Polygon pol = togr.start;
    while (pol != null) {
      this.remove(pol);
      pol = pol.grnext;
    }
  }

  public synchronized void move () {
    Polygon pol = start;
    while (pol != null) {
      pol.move();
      pol = pol.next;
    }
  }

  /**
   * Each polygon gets the same angle; how it is applied is up to Polygon.
   */
  public synchronized void rotUp (double rot) {
    Polygon pol = start;
    while (pol != null) {
      pol.rotUp(rot);
      pol = pol.next;
    }
  }

  public synchronized void rotLeft (double rot) {
    Polygon pol = start;
    while (pol != null) {
      pol.rotLeft(rot);
      pol = pol.next;
    }
  }

  public synchronized void transform (double x,double y,double z) {
    Polygon pol = start;
    while (pol != null) {
      pol.transform(x,y,z);
      pol = pol.next;
    }
  }

  public synchronized void getPaintGroups () {
    // setNotProcessed must run first, or groups flagged on an earlier frame are left out.
    Polygon pol = start;
    pgstart=null;
    pgend=null;
    while (pol != null) {
      // A polygon without a group gets a new one-member group of its own.
      if (pol.pg==null) {
        pol.pg=new PaintGroup();
        pol.pg.add(pol);
        pol.pg.setProcessed();
        addPaintGroup(pol.pg);
      }
      else if (pol.pg.processed==false) {
        addPaintGroup(pol.pg);
        pol.pg.setProcessed();
      }
      pol = pol.next;
    }
  }

  public synchronized void addPaintGroup (PaintGroup npg) {
    // Clears next so the new last group does not lead on to groups of an earlier frame.
    npg.next=null;
    // An empty list takes the group as both head and tail.
    if (pgstart==null) {
      pgstart = npg;
      pgend = npg;
    }
    else {
      pgend.next=npg;
      pgend=pgend.next;
    }
  }

  public synchronized void add (Polygon npol) {
    // The polygon becomes the new tail; a polygon already in the list must not be added again,
    // since resetting next cuts off whatever followed it.
    npol.next=null;
    if (start==null) {
      start=npol;
      end=npol;
    }
    else {
      end.next=npol;
      end=end.next;
    }
  }

  public synchronized void add (Group gr) {
    Polygon pol = gr.start;
    while (pol != null) {
      // Each add clears next, so grnext, not next, must drive this loop.
      this.add(pol);
      pol = pol.grnext;
    }
  }

  /**
   * Three-way quicksort by entf, ascending. Smaller values fill links from the front, larger ones
   * fill it from the back, and equal ones go to mitte. For entf 5,2,5,9 the pivot is 2, which
   * gives 2,9,5,5, and then the range 1..3 is sorted.
   */
  public static void sort (PaintGroup[] in, int i, int j) {
    if (i >= j) {
      return;
    }
    // links holds smaller items from index 0 upward and larger ones from the top index downward;
    // mitte holds items equal to the pivot.
    PaintGroup[] links = new PaintGroup[j-i+1];
    PaintGroup[] mitte = new PaintGroup[j-i+1];
    double pivot = in[(i+j) / 2].entf;
    int lcount = 0;
    int rcount = j-i;
    int ucount = 0;
    for (int k=i;k<=j;k++) {
      if (in[k].entf<pivot) {
        links[lcount]=in[k];
        lcount++;
      }
      else if (in[k].entf>pivot) {
        links[rcount]=in[k];
        rcount--;
      }
      else {
        mitte[ucount]=in[k];
        ucount++;
      }
    }

    for (int k=0;k<lcount;k++) {
      in[k+i]=links[k];
    }
    for (int k=0;k<ucount;k++) {
      in[k+lcount+i]=mitte[k];
    }
    // Copies the larger items back from the top of links, so they end up in reverse order of
    // discovery and still need sorting.
    for (int k=j-i;k>rcount;k--) {
      in[k+i]=links[k];
    }

    // Items equal to the pivot are already in place and are left out, so each call gets a shorter
    // range.
    sort(in,i,lcount-1+i);
    sort(in,rcount+1+i,j);
  }

  public synchronized Vektor getCoord (Vektor orig) {
    double x=orig.xb;
    double y=orig.yb;
    double z=orig.zb;
    int size=this.getSize().width/2;
    // Angle from the view axis, scaled so that π/6 reaches the half width. With width 800, y equal
    // to x gives (π/4)/(π/6)*400 = 600, past the edge. If x is 0 the ratio is infinite, and if y
    // is also 0 it is NaN.
    double ax=(Math.atan(y/x)/(Math.PI/6))*size;
    double ay=(Math.atan(z/x)/(Math.PI/6))*size;
    // The returned z is the depth x, which callers check: greater than 0 means in front.
    Vektor ret=new Vektor(ax,ay,x);
    return ret;
  }

  public synchronized void paint (Graphics g) {

    // Until setOn, the call returns without even copying the image.
    if (first==true) {
      return;
    }

    offscreen.setColor(Color.white);
    offscreen.fillRect(0,0,800,600);

    setNotProcessed();
    getPaintGroups();
    // getEntf fills each group's entf before the sort reads it; the loop also counts the groups
    // for the array.
    PaintGroup group = pgstart;
    int count=0;
    while (group!=null) {
      group.getEntf();
      group=group.next;
      count++;
    }
    group=pgstart;
    PaintGroup[] colle = new PaintGroup[count];
    for (int i=0;i<count;i++) {
      colle[i]=group;
      group=group.next;
    }
    sort(colle,0,colle.length-1);

    Polygon pol;
    Vektor fpsp,tpsp;
    int width=this.getSize().width;
    int height=this.getSize().height;

    // Ascending sort walked from the end, so the largest entf is drawn first.
    for (int j=colle.length-1;j>=0;j--) {
      pol = colle[j].start;
      while (pol != null) {
        fpsp=pol.start;
        if (pol.kugel==true) {
          fpsp=this.getCoord(fpsp);
          if (fpsp.z>0) {
            // Angular size of the radius at the group's entf, scaled like getCoord. Radius 1, entf
            // 10, width 800: atan(0.1)/(π/6)*400 ≈ 76.1, cast to 76, doubled to 152. The cast
            // comes before doubling, so the diameter is always even.
            int dist=(int)(Math.atan(pol.radius/colle[j].entf)/(Math.PI/6)*width/2)*2;
            offscreen.setColor(pol.col);
            if (inverse==false) {
              offscreen.fillOval (width/2-dist/2+(int)fpsp.x,height/2-dist/2-(int)fpsp.y,dist,dist);
            }
            else {
              offscreen.fillOval (width/2-dist/2+(int)fpsp.x,height/2-dist/2+(int)fpsp.y,dist,dist);
            }
          }
        }
        else {
          java.awt.Polygon draw = new java.awt.Polygon ();
          // Any vertex at or behind depth 0 skips the whole polygon; nothing is clipped.
          boolean dodraw=true;
          while (fpsp != null) {
            tpsp=this.getCoord(fpsp);
            if (tpsp.z <= 0) {
              dodraw=false;
            }
            if (inverse==false) {
              draw.addPoint((int)(width/2+tpsp.x),(int)(height/2-tpsp.y));
            }
            else {
              draw.addPoint((int)(width/2+tpsp.x),(int)(height/2+tpsp.y));
            }
            fpsp = fpsp.next;
          }
          if (dodraw==true) {
            offscreen.setColor(pol.col);
            offscreen.fillPolygon(draw);
            // Colors are compared by reference, so an equal but separate Color object still gets
            // an outline.
            if (pol.col!=pol.rcol) {
              offscreen.setColor(pol.rcol);
              offscreen.drawPolygon(draw);
            }
          }
        }
        pol = pol.gnext;
      }
    }

    offscreen.setColor(Color.blue);
    offscreen.drawString(status,10,90);

    g.drawImage(img,0,0,this);
    pg=g;
  }

  public synchronized void setStatus (String status) {
    this.status=status;
  }

}
