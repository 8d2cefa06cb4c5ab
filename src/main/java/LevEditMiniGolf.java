/*
 * A Swing level editor. Mouse clicks snap to grid-cell centres, and a background thread repaints
 * every 100 ms and then applies the last click to a small state machine. The first click sets
 * (xl,yl) and the second sets (xp,yp). After that, clicks alternate between an object's start and
 * end, and each pair adds an object. Arrow keys scroll by changing cornerx and cornery, which are
 * subtracted from clicks and added back when drawing. The save button writes the level to a chosen
 * file.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class LevEditMiniGolf extends JFrame implements Runnable,ActionListener,KeyListener,MouseListener {
  Thread t;
  JButton save;
  LECanvasMiniGolf lec;
  Objekte objs;
  int cornerx=0;
  int cornery=0;
  int xl=0;
  int yl=0;
  /**
   * Set by mprocess and cleared by runcontent, so a click made between two ticks is replaced by
   * the next one and only the last is applied.
   */
  boolean clickedb=false;
  int xm=0;
  int ym=0;
  /**
   * 0 waits for the first point, 1 for the second, 2 for an object's start and 3 for its end.
   */
  int state=0;
  double x1=0,y1=0,x2=0,y2=0;
  double xp=0,yp=0;
	private static final long serialVersionUID = -6216995434401322461L;

public LevEditMiniGolf () {
    super ("Demo Works LevEdit");
    this.pack();
    this.setSize(440,520);
    // With no layout manager the bounds are set by hand; the canvas sits 40 px down the content
    // pane, which is why mprocess subtracts 40.
    this.setLayout(null);
    objs=new Objekte();
    lec=new LECanvasMiniGolf(this);
    save=new JButton("save");
    this.add(save);
    this.add(lec);
    lec.setBounds(0,40,400,400);
    save.setBounds(10,450,300,27);

    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    save.addActionListener(this);
    this.addKeyListener(this);
    this.getContentPane().addMouseListener(this);

    this.setVisible(true);
    t=new Thread(this);
    t.start();
  }

  public void runcontent () {

    if (clickedb==true) {
      clickedb=false;
      // With the corner at 0, a start click at (15,25) and an end click at (55,25) give anchor
      // (15,25) and direction (40,0); state goes back to 2 for the next object.
      if (state==3) {
        //Objekt erzeugen
        x2=xm-cornerx;
        y2=ym-cornery;
        Objekt obj =new Objekt (x1,y1,x2-x1,y2-y1);
        objs.add(obj);
        state=2;
      }
      else if (state==2) {
        x1=xm-cornerx;
        y1=ym-cornery;
        state=3;
      }
      else if (state==1) {
        xp=xm-cornerx;
        yp=ym-cornery;
        state=2;
      }
      else if (state==0) {
        xl=xm-cornerx;
        yl=ym-cornery;
        state=1;
      }
    }
  }

  public void run () {
    while (true) {
      try {
        lec.repaint();
        // A click takes effect up to 100 ms late; any exception, including an interrupt, is
        // ignored and the loop goes on.
        Thread.sleep (100);
        lec.runcontent(this);
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * File format, one value per line: xl, yl, xp, yp, the object count, then for each object anchor
   * x, anchor y, end x, end y. The end point is anchor plus direction. An error shows in the
   * title.
   */
  public void save (String name) {
    try {
      FileOutputStream fos = new FileOutputStream(name);
      PrintStream ps = new PrintStream (fos);
      // xl and yl print as integers, while xp and yp are doubles and print like 15.0.
      ps.println(""+xl);
      ps.println(""+yl);
      ps.println(""+xp);
      ps.println(""+yp);
      Objekt[] a=objs.objekte;
      int num=a.length;
      ps.println(""+num);
      for (int i=0;i<num;i++) {
        ps.println(""+a[i].anchorx);
        ps.println(""+a[i].anchory);
        ps.println(""+(a[i].directionx+a[i].anchorx));
        ps.println(""+(a[i].directiony+a[i].anchory));
      }
      fos.close();
    }
    catch (Exception e) {
      this.setTitle("file save error");
    }
  }

  //main method, constructs the frame
  public static void main (String[] args) {
    new LevEditMiniGolf();
  }

  //KeyListener
  public void keyTyped (KeyEvent ke) {
  }

  public void keyPressed (KeyEvent ke) {
    // Takes focus back to the frame so that key presses keep reaching this listener.
    this.requestFocus();
    lec.process(this,ke);
  }

  public void keyReleased (KeyEvent ke) {
  }

  //mouse listener
  public void mousePressed (MouseEvent me) {
    this.requestFocus();
    lec.mprocess(this,me);
  }

  public void mouseReleased (MouseEvent me) {
  }

  public void mouseEntered (MouseEvent me) {
  }

  public void mouseExited (MouseEvent me) {
  }

  public void mouseClicked (MouseEvent me) {
  }

  //func call process
  public void process (KeyEvent ke) {
    int code=ke.getKeyCode();
    // Each arrow key press scrolls by two grid cells.
    if (code==KeyEvent.VK_LEFT) {
      cornerx-=20;
    }
    if (code==KeyEvent.VK_RIGHT) {
      cornerx+=20;
    }
    if (code==KeyEvent.VK_UP) {
      cornery-=20;
    }
    if (code==KeyEvent.VK_DOWN) {
      cornery+=20;
    }
  }

  //actionlistener
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource ()==save) {
      JFileChooser ofd = new JFileChooser();
      ofd.setFileFilter(new FileNameExtensionFilter("MiniGolf lev","lev"));
      int ret=ofd.showSaveDialog(this);
      if (ret==JFileChooser.APPROVE_OPTION) {
        File file = ofd.getSelectedFile();
        String filename=file.getAbsolutePath();
        lec.save(this,filename);
      }
      else {
        // Cancelling the dialog also sets this title.
        this.setTitle("fileselect load error");
      }
    }
  }

  public void mprocess (MouseEvent me) {
    clickedb=true;
    // Snaps to the centre of a 10 px cell: x 23 gives 25. Division truncates toward zero, so a y
    // from 31 to 49 lands in the first row at 5.
    xm=(me.getX()/10)*10+5;
    ym=((me.getY()-40)/10)*10+5;
  }
}
