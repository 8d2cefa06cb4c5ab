/*
 * Draws the level editor's view into an 800x600 offscreen image and copies it to the panel. The
 * view shows a grid, each object as a line from its anchor to anchor plus direction, and circles
 * at the two marker points. The other methods pass calls on to the editor while holding this
 * panel's lock, so editing never runs during a paint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class LECanvasMiniGolf extends JPanel {

  Image img;
  Graphics offscreen;
  LevEditMiniGolf lev;
	private static final long serialVersionUID = 1730194754630242371L;

public LECanvasMiniGolf (LevEditMiniGolf lev) {
    this.lev=lev;
    img=new ImFrameMiniGolfLE().img;
    offscreen=img.getGraphics();
  }

  public synchronized void save (LevEditMiniGolf app,String s) {
    app.save(s);
  }

  public synchronized void runcontent (LevEditMiniGolf app) {
    app.runcontent();
  }

  public synchronized void process (LevEditMiniGolf app,KeyEvent ke) {
    app.process(ke);
  }

  public synchronized void mprocess (LevEditMiniGolf app,MouseEvent me) {
    app.mprocess(me);
  }

  public synchronized void paint (Graphics g) {
    offscreen.setColor(Color.white);
    offscreen.fillRect(-10,-10,440,440);
    Objekt[] a=lev.objs.objekte;
    int num=a.length;
    offscreen.setColor(Color.black);
    // The 40x40 grid of 10 px cells is fixed; only objects and markers move with cornerx and
    // cornery.
    for (int i=0;i<40;i++) {
      for (int j=0;j<40;j++) {
        offscreen.drawRect(i*10,j*10,10,10);
      }
    }
    for (int i=0;i<num;i++) {
      int x1=(int)a[i].anchorx+lev.cornerx;
      int y1=(int)a[i].anchory+lev.cornery;
      int x2=(int)a[i].directionx+x1;
      int y2=(int)a[i].directiony+y1;
      offscreen.drawLine(x1,y1,x2,y2);
    }
    // Circles of radius 3 around the first and second clicked points, shifted by the scroll corner
    // like the objects.
    offscreen.drawOval(lev.xl+lev.cornerx-3,lev.yl+lev.cornery-3,6,6);
    offscreen.drawOval((int)lev.xp+lev.cornerx-3,(int)lev.yp+lev.cornery-3,6,6);
    g.drawImage(img,0,0,this);
  }
}
