import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.Vector;

/**
 * Dynamite in 3D. The rules are DframeDynamite's own: its paint runs one frame of them on an
 * image nobody sees, and this panel shows the field in 3D, seen from above and behind the player.
 * A cell is 50 units here, x the column, y the row, z up.
 */
class Dynamite3D extends EngineZoomPac3D implements Runnable {
  DframeDynamite rules;
  Graphics rulesg;
  InputStream level;
  String name;
  // the latest key, read when the player moves
  int keycode=0;
  boolean running=true;
  boolean won=false;
  OpenLevelDynamite3DApplication app;
  OpenLevelDynamite3D applet;
  private static final long serialVersionUID = -1907618003436447582L;

  public Dynamite3D (OpenLevelDynamite3DApplication app,String name) {
    this.app=app;
    init(name);
  }

  public Dynamite3D (OpenLevelDynamite3D applet,String name) {
    this.applet=applet;
    init(name);
  }

  void init (String name) {
    this.name=name;
    rules=new DframeDynamite(new ImageFrameDynamite());
    rules.running=false;
    rulesg=rules.img.getGraphics();
    loadLevel();
    setOn();
    t=new Thread(this);
    t.start();
  }

  /**
   * Reads the level through the lobby as DframeDynamite.loadNewLevel reads it: 660 bytes,
   * column by column.
   */
  void loadLevel () {
    rules.gegner=new Vector<Object>();
    rules.bombs=new Vector<Object>();
    try {
      InputStream inv=(app!=null) ? OpenLevelDynamite3DApplication.getInputStream(name) : OpenLevelDynamite3D.getInputStream(name);
      for (int i=0;i<30;i++)
        for (int j=0;j<22;j++)
          rules.levground[i][j]=inv.read();
      inv.close();
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
    for (int i=0;i<30;i++)
      for (int j=0;j<22;j++)
        if (rules.levground[i][j]==3) {
          rules.levground[i][j]=0;
          rules.newGegner(i,j);
        }
    // one level is loaded, so DframeDynamite's frame plays it
    rules.levs=1;
    rules.curlev=1;
    rules.completed=false;
  }

  public void process (KeyEvent e) {
    keycode=e.getKeyCode();
  }

  /**
   * One frame of DframeDynamite's rules, then the latest key. A blast on the player starts the
   * level again; no enemy left wins it.
   */
  public void step () {
    if (won) {
      return;
    }
    rules.paint(rulesg);
    if (rules.completed) {
      if (rules.curlev==0) {
        loadLevel();
        rules.paint(rulesg);
      }
      else {
        won=true;
        setStatus("won: no enemy left");
        return;
      }
    }
    int k=keycode;
    keycode=0;
    if (k==KeyEvent.VK_UP) rules.up();
    if (k==KeyEvent.VK_DOWN) rules.down();
    if (k==KeyEvent.VK_LEFT) rules.left();
    if (k==KeyEvent.VK_RIGHT) rules.right();
    if (k==KeyEvent.VK_SPACE) rules.bomb();
    setStatus("enemies: "+rules.gegner.size());
  }

  /**
   * Builds the field anew and turns it to the eye, 6 cells behind the player and 7 above, looking
   * toward row 0 and down at the player.
   */
  public synchronized void show3D () {
    start=null;
    end=null;
    int[][] g=rules.levground;
    for (int i=0;i<30;i++) {
      for (int j=0;j<22;j++) {
        if (g[i][j]==1) add(ObjectGenerator.getBox(i*50,j*50,0,i*50+50,j*50+50,40,new Color(150,90,40),Color.black));
        if (g[i][j]==2) add(ObjectGenerator.getBox(i*50,j*50,0,i*50+50,j*50+50,50,Color.gray,Color.darkGray));
        if (g[i][j]==4) add(ObjectGenerator.getKugel(i*50+25,j*50+25,15,15,Color.black));
      }
    }
    Object[] bombs=rules.bombs.toArray();
    for (int b=0;b<bombs.length;b++) {
      Bomb bome=(Bomb)bombs[b];
      if (bome.timer<12) {
        // the reach as DframeDynamite's paint had it in this frame
        int clver=3-(bome.timer+1)/4;
        int[][] arms={{1,0},{-1,0},{0,1},{0,-1}};
        for (int a=0;a<4;a++) {
          for (int r=0;r<=clver;r++) {
            int x=bome.x+arms[a][0]*r,y=bome.y+arms[a][1]*r;
            if (x<0 || x>=30 || y<0 || y>=22 || g[x][y]==2) break;
            add(ObjectGenerator.getKugel(x*50+25,y*50+25,20,18,(r%2==0) ? Color.orange : Color.yellow));
          }
        }
      }
    }
    Object[] ar=rules.gegner.toArray();
    for (int i=0;i<ar.length;i++) {
      Gegner sub=(Gegner)ar[i];
      Group pac=ObjectGenerator.getPac(Color.red,Color.black,Color.white,Color.black);
      pac.transform(sub.getX()*2.5,sub.getY()*2.5,0);
      add(pac);
    }
    double px=rules.xpos*2.5+25,py=rules.ypos*2.5+25;
    add(ObjectGenerator.getBox(px-15,py-15,0,px+15,py+15,40,Color.blue,Color.black));
    transform(-px,-py-300,-350);
    rotLeft(-Math.PI/2);
    rotUp(Math.atan2(350,300));
    move();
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
