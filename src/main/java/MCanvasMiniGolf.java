import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Shows one level: the walls, the hole and the ball. screen = level - corner. Drawn off-screen
 * and then copied. paint takes no lock: Swing calls it holding the tree lock, which step needs
 * when a holed ball hides the frame.
 */
class MCanvasMiniGolf extends JPanel {

  Image img;
  Graphics offscreen;
  MFrameMiniGolf mf;
  double xpos=0, ypos=0;
  double xdrift=0, ydrift=0;
  int xcorner=0, ycorner=0;
	private static final long serialVersionUID = 4409275340184761046L;

public MCanvasMiniGolf (MFrameMiniGolf mf) {
    this.mf=mf;
    img=new ImFrameMiniGolfLE().img;
    offscreen=img.getGraphics();
  }

  public synchronized void step (MFrameMiniGolf mf) {
    mf.step();
  }

  public void paint (Graphics g) {
    offscreen.setColor(new Color(0,150,0));
    offscreen.fillRect(0,0,400,400);
    Objekt[] a=mf.objs.objekte;
    offscreen.setColor(Color.white);
    for (int i=0;i<a.length;i++) {
      int x1=(int)a[i].anchorx-xcorner;
      int y1=(int)a[i].anchory-ycorner;
      offscreen.drawLine(x1,y1,x1+(int)a[i].directionx,y1+(int)a[i].directiony);
    }
    offscreen.setColor(Color.black);
    offscreen.fillOval((int)mf.lx-xcorner-5,(int)mf.ly-ycorner-5,10,10);
    offscreen.setColor(Color.white);
    offscreen.fillOval((int)xpos-xcorner-3,(int)ypos-ycorner-3,6,6);
    g.drawImage(img,0,0,this);
  }
}
