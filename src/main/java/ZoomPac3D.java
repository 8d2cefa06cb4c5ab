import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The maze game: walk the corridors, eat the dots, keep away from the ghosts. The level is kept in
 * level units (a cell is 50, x the column, y the row, z up); every frame the view is turned to the
 * player's eye, handed to the painter with move() and turned back.
 */
class ZoomPac3D extends EngineZoomPac3D implements Runnable {
  int[][] level=new int[30][18];
  Polygon[][] dots=new Polygon[30][18];
  int dotsleft=0;
  // the player's eye in level units and the way it looks
  double px=0,py=0,dir=0;
  Vector<Path> ghosts=new Vector<Path>();
  // where each ghost's model stands now
  Vector<int[]> ghostpos=new Vector<int[]>();
  int key=0;
  boolean running=true;
  boolean ended=false;
  private static final long serialVersionUID = -2589411725127466853L;

  public ZoomPac3D (OpenLevelZoomPac3D lobby,String name) {
    InputStream in=null;
    try {
      in=new FileInputStream(name);
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
    init(in);
  }

  public ZoomPac3D (OpenLevelZoomPac3DApplication lobby,String name) {
    init(OpenLevelZoomPac3DApplication.getInputStream(name));
  }

  public ZoomPac3D (OpenLevelZoomPac3DApplet lobby,String name) {
    init(OpenLevelZoomPac3DApplet.getInputStream(name));
  }

  /**
   * 18 lines of 30 digits: 0 corridor with a dot, 1 wall, 3 ghost start, 5 player start, 6 empty
   * corridor.
   */
  void init (InputStream in) {
    try {
      BufferedReader d=new BufferedReader(new InputStreamReader(in));
      for (int j=0;j<18;j++) {
        String s=d.readLine();
        for (int i=0;i<30;i++) {
          level[i][j]=s.charAt(i)-'0';
        }
      }
      in.close();
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
    for (int i=0;i<30;i++) {
      for (int j=0;j<18;j++) {
        if (level[i][j]==1) {
          addWall(i,j);
        }
        if (level[i][j]==0) {
          dots[i][j]=ObjectGenerator.getKugel(i*50+25,j*50+25,15,5,Color.orange);
          add(dots[i][j]);
          dotsleft++;
        }
        if (level[i][j]==5) {
          level[i][j]=6;
          px=i*50+25;
          py=j*50+25;
        }
      }
    }
    // the ghosts are added after the walls, their start cells stay walkable
    for (int i=0;i<30;i++) {
      for (int j=0;j<18;j++) {
        if (level[i][j]==3) {
          level[i][j]=6;
          ghosts.addElement(new Path(this,level,i,j));
          ghostpos.addElement(new int[] {i*50,j*50});
        }
      }
    }
    setStatus("dots: "+dotsleft);
    setOn();
    show3D();
    t=new Thread(this);
    t.start();
  }

  // the sides of a wall that face a corridor
  void addWall (int i,int j) {
    double x1=i*50,y1=j*50,x2=x1+50,y2=y1+50;
    Color c=new Color(40,40,200);
    if (i>0 && level[i-1][j]!=1) add(ObjectGenerator.getPolygon(new double[] {x1,y1,0, x1,y2,0, x1,y2,50, x1,y1,50},c,Color.black));
    if (i<29 && level[i+1][j]!=1) add(ObjectGenerator.getPolygon(new double[] {x2,y1,0, x2,y2,0, x2,y2,50, x2,y1,50},c,Color.black));
    if (j>0 && level[i][j-1]!=1) add(ObjectGenerator.getPolygon(new double[] {x1,y1,0, x2,y1,0, x2,y1,50, x1,y1,50},c,Color.black));
    if (j<17 && level[i][j+1]!=1) add(ObjectGenerator.getPolygon(new double[] {x1,y2,0, x2,y2,0, x2,y2,50, x1,y2,50},c,Color.black));
  }

  boolean isWall (double x,double y) {
    int i=(int)Math.floor(x/50);
    int j=(int)Math.floor(y/50);
    return i<0 || i>=30 || j<0 || j>=18 || level[i][j]==1;
  }

  public void process (int key) {
    this.key=key;
  }

  public void process (KeyEvent e) {
    process(e.getKeyCode());
  }

  /**
   * One tick: the player by the last key, the dot underfoot, each ghost one point along its path,
   * then the end of the game.
   */
  public void step () {
    if (ended) {
      return;
    }
    int k=key;
    key=0;
    if (k==KeyEvent.VK_LEFT) dir-=Math.PI/8;
    if (k==KeyEvent.VK_RIGHT) dir+=Math.PI/8;
    if (k==KeyEvent.VK_UP || k==KeyEvent.VK_DOWN) {
      double s=(k==KeyEvent.VK_UP) ? 10 : -10;
      double nx=px+Math.cos(dir)*s;
      double ny=py+Math.sin(dir)*s;
      // a wall stops the player 12 units before it
      if (!isWall(nx,ny) && !isWall(nx+Math.cos(dir)*Math.signum(s)*12,ny+Math.sin(dir)*Math.signum(s)*12)) {
        px=nx;
        py=ny;
      }
    }
    int ci=(int)(px/50),cj=(int)(py/50);
    if (level[ci][cj]==0) {
      level[ci][cj]=6;
      remove(dots[ci][cj]);
      dotsleft--;
    }
    for (int i=0;i<ghosts.size();i++) {
      Path p=ghosts.elementAt(i);
      int[] pos=ghostpos.elementAt(i);
      if (p.cur>=p.xpoint.length) {
        p.newpath();
      }
      int nx=p.xpoint[p.cur],ny=p.ypoint[p.cur];
      p.gegner.transform(nx-pos[0],ny-pos[1],0);
      pos[0]=nx;
      pos[1]=ny;
      if (p.drive[p.cur]!=0) {
        p.gegner.transform(-nx-25,-ny-25,-25);
        p.gegner.rotLeft(p.drive[p.cur]*Math.PI/8);
        p.gegner.transform(nx+25,ny+25,25);
      }
      p.cur++;
      if (Math.abs(nx+25-px)<30 && Math.abs(ny+25-py)<30) {
        ended=true;
      }
    }
    if (ended) {
      setStatus("caught by a ghost, dots left: "+dotsleft);
    }
    else if (dotsleft==0) {
      ended=true;
      setStatus("won, all dots eaten");
    }
    else {
      setStatus("dots: "+dotsleft);
    }
  }

  /**
   * Turns the level to the player's eye, hands the frame to the painter and turns it back.
   */
  public void show3D () {
    transform(-px,-py,-25);
    rotLeft(dir);
    move();
    rotLeft(-dir);
    transform(px,py,25);
  }

  public void run () {
    while (running) {
      try {
        Thread.sleep(100);
        step();
        show3D();
        repaint();
      }
      catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }
  }
}
