import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Spheres drift toward the viewer. The cursor keys turn the view, Delete shoots straight ahead and
 * removes the first sphere the shot comes within the radius of. A sphere that reaches the viewer
 * loses the game; none left wins it.
 */
class StrangeWorld extends EngineZoomPac3D implements Runnable {
  Vector<Polygon> spheres=new Vector<Polygon>();
  int key=0;
  boolean running=true;
  boolean ended=false;
  // how far a sphere drifts toward the viewer each tick
  double speed=2;
  private static final long serialVersionUID = 8812016547312270415L;

  public StrangeWorld (OpenLevelStrangeWorldApplication lobby,String name) {
    init(OpenLevelStrangeWorldApplication.getInputStream(name));
  }

  public StrangeWorld (OpenLevelStrangeWorld lobby,String name) {
    init(OpenLevelStrangeWorld.getInputStream(name));
  }

  /**
   * One sphere a line: x y z radius.
   */
  void init (InputStream in) {
    Color[] cols={Color.red,Color.green,Color.blue,Color.magenta,Color.orange,Color.cyan};
    try {
      BufferedReader d=new BufferedReader(new InputStreamReader(in));
      String s;
      while ((s=d.readLine())!=null) {
        StringTokenizer st=new StringTokenizer(s);
        if (st.countTokens()<4) {
          continue;
        }
        Polygon k=ObjectGenerator.getKugel(Double.parseDouble(st.nextToken()),Double.parseDouble(st.nextToken()),Double.parseDouble(st.nextToken()),Double.parseDouble(st.nextToken()),cols[spheres.size()%cols.length]);
        spheres.addElement(k);
        add(k);
      }
      in.close();
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
    setStatus("spheres left: "+spheres.size());
    move();
    setOn();
    t=new Thread(this);
    t.start();
  }

  public void process (KeyEvent e) {
    key=e.getKeyCode();
  }

  /**
   * Removes the nearest sphere whose radius the line straight ahead passes through.
   */
  public void shoot () {
    Polygon hit=null;
    for (int i=0;i<spheres.size();i++) {
      Vektor c=spheres.elementAt(i).start;
      if (c.x>0 && Math.sqrt(c.y*c.y+c.z*c.z)<spheres.elementAt(i).radius && (hit==null || c.x<hit.start.x)) {
        hit=spheres.elementAt(i);
      }
    }
    if (hit!=null) {
      spheres.removeElement(hit);
      remove(hit);
    }
  }

  /**
   * One tick: the last key, then every sphere a step toward the viewer, then the end.
   */
  public void step () {
    if (ended) {
      return;
    }
    int k=key;
    key=0;
    if (k==KeyEvent.VK_LEFT) rotLeft(-Math.PI/32);
    if (k==KeyEvent.VK_RIGHT) rotLeft(Math.PI/32);
    if (k==KeyEvent.VK_UP) rotUp(-Math.PI/32);
    if (k==KeyEvent.VK_DOWN) rotUp(Math.PI/32);
    if (k==KeyEvent.VK_DELETE) shoot();
    for (int i=0;i<spheres.size();i++) {
      Polygon p=spheres.elementAt(i);
      Vektor c=p.start;
      double l=Math.sqrt(c.x*c.x+c.y*c.y+c.z*c.z);
      p.transform(-c.x/l*speed,-c.y/l*speed,-c.z/l*speed);
      if (l-speed<p.radius) {
        ended=true;
      }
    }
    if (ended) {
      setStatus("lost: a sphere reached you");
    }
    else if (spheres.size()==0) {
      ended=true;
      setStatus("won: no sphere left");
    }
    else {
      setStatus("spheres left: "+spheres.size());
    }
    move();
  }

  public void run () {
    while (running) {
      try {
        Thread.sleep(100);
        step();
        repaint();
      }
      catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }
  }
}
