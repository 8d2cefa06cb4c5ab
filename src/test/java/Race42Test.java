/*
 * Tests Race42 in its application and applet forms. It covers key mapping through
 * KeyboardMapperSwing, stone and edge penalties that set the wait counters, and drift limits. It
 * also checks the finish that stops running until Space restarts the race. Keys go through
 * process, and with the loop off each paint call runs one frame.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class Race42Test {
  static Graphics g=new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB).getGraphics();

  static KeyEvent key (java.awt.Component c, int code) {
    return new KeyEvent(c,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED);
  }

  /**
   * The close button acts at once: after doClick the mapper is closed and hidden.
   */
  static void waitClosedMapper (KeyboardMapperSwing km) throws Exception {
    km.close.doClick();
    assertTrue(km.closed);
    assertFalse(km.isVisible());
  }

  @Test
  public void mappedKeySteersOnceApplied () throws Exception {
    Race42Application app=new Race42Application();
    for (int i=0;i<50 && app.km==null;i++) Thread.sleep(100);
    KeyboardMapperSwing km=app.km;
    km.pressed=KeyEvent.VK_A;
    km.gamekey=KeyEvent.VK_RIGHT;
    // Adds the mapping A to RIGHT, which has no effect on the game until apply is pressed.
    km.actionPerformed(new ActionEvent(km.add,0,""));
    app.sc.process(app,key(app,KeyEvent.VK_A));
    assertEquals(0,app.sc.x1drift);
    km.apply.doClick();
    assertTrue(km.applyb);
    app.sc.process(app,key(app,KeyEvent.VK_A));
    assertEquals(1,app.sc.x1drift);
    // a key with no mapping stands for itself
    app.sc.process(app,key(app,KeyEvent.VK_C));
    assertEquals(1,app.sc.x2drift);
    waitClosedMapper(km);
    app.dispose();
  }

  @Test
  public void stoneEdgeAndFinish () throws Exception {
    Race42Application app=new Race42Application();
    SCanvasRace42 sc=app.sc;
    sc.running=false;
    sc.setVisible(false);
    // Clears the 200 by 10 stone grid and puts one stone at (15,5), which the first frame reaches.
    for (int a=0;a<200;a++) for (int b=0;b<10;b++) sc.stones[a][b]=0;
    sc.stones[15][5]=1;
    sc.paint(g);
    // 50 ticks, the first of them served in the same frame
    assertEquals(49,sc.wait1);
    assertEquals(49,sc.wait2);
    assertEquals(0,sc.stones[15][5]);
    sc.wait1=0;
    // p1y 205 is past the edge at 200; the frame pulls it back and sets the longer 100-tick wait,
    // one tick served.
    sc.p1y=205;
    sc.paint(g);
    assertEquals(99,sc.wait1);
    assertEquals(200,sc.p1y);
    // x1drift stops at 9; the tenth call leaves it unchanged.
    for (int i=0;i<9;i++) sc.x1plus();
    assertEquals(9,sc.x1drift);
    sc.x1plus();
    assertEquals(9,sc.x1drift);
    sc.wait1=0;
    // p1x 3851 is past the finish, so the frame stops the race; Space restarts it with p1x back at
    // 150 and no wait.
    sc.p1x=3851;
    sc.running=true;
    sc.paint(g);
    assertFalse(sc.running);
    app.process(key(app,KeyEvent.VK_SPACE));
    assertTrue(sc.running);
    assertEquals(150,sc.p1x);
    assertEquals(0,sc.wait1);
    app.dispose();
  }

  @Test
  public void appletInitShowsItsMapperAndTakesKeys () throws Exception {
    // the applet runs without Race42Application
    Race42Application.race=null;
    Race42 r=new Race42();
    r.init();
    for (int i=0;i<50 && r.km==null;i++) Thread.sleep(100);
    assertTrue(r.km instanceof KeyboardMapperAppletSwing);
    // The mapper sits four levels down inside the applet's own component tree.
    assertSame(r,r.km.getParent().getParent().getParent().getParent());
    r.keyPressed(key(r,KeyEvent.VK_DOWN));
    assertEquals(1,r.sc.y1drift);
    r.km.close.doClick();
    assertTrue(r.km.closed);
  }
}
