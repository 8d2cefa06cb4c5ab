/*
 * Tests the SpaceBomber canvases. SpaceCanvas2 rotates stars and balls together, a shot removes a
 * ball, and a ball reaching the viewer halts the game, with paint calls on an off-screen image
 * running the frames. The dialog's start button starts the canvas thread of whichever application
 * or applet opened it. In the two-player application a key reaches only one canvas, the one its
 * player steers.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SpaceBomberTest {
  static Graphics g=new BufferedImage(500,500,BufferedImage.TYPE_INT_RGB).getGraphics();

  static KeyEvent key (java.awt.Component c, int code) {
    return new KeyEvent(c,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED);
  }

  @Test
  public void starsAndBallsTurnTogether () {
    SpaceCanvas2 sc=new SpaceCanvas2();
    sc.veks=new Veks[] {new Veks(0,0,100,0)};
    sc.countero=1;
    sc.newShot();
    sc.rotl(0.1);
    // the star ahead (z depth, x right) and the ball ahead (x depth, y right) both move right
    assertTrue(sc.veks[0].x>0);
    assertTrue(sc.boules[0].kern.y>0);
    assertTrue(sc.kugdir[0].y>0);
    // Star and ball keep the same bearing, with the star's z and x matching the ball's x and y.
    assertEquals(Math.atan2(sc.veks[0].x,sc.veks[0].z),Math.atan2(sc.boules[0].kern.y,sc.boules[0].kern.x),1e-9);
    sc.rotu(0.1);
    // both move down: y for the star, z for the ball
    assertTrue(sc.veks[0].y>0);
    assertTrue(sc.boules[0].kern.z>0);
    // The ball's entf stays 200 through both turns.
    assertEquals(200,sc.boules[0].kern.entf(),1e-9);
  }

  @Test
  public void shotEliminatesTheBallAndABallAtTheViewerEndsTheGame () {
    SpaceCanvas2 sc=new SpaceCanvas2();
    sc.newShot();
    // Up to 40 frames until cits counts the hit.
    for (int i=0;i<40 && sc.cits==0;i++) sc.paint(g);
    assertEquals(1,sc.cits);
    // A hit first sets fading; the ball is cleared to null a few frames later and the game goes
    // on.
    assertTrue(sc.boules[0].fading);
    assertFalse(sc.halted);
    for (int i=0;i<40 && sc.boules[0]!=null;i++) sc.paint(g);
    assertNull(sc.boules[0]);
    // A fresh canvas with no shot: within 200 frames a ball arrives and halts it, with cits still
    // 0.
    sc=new SpaceCanvas2();
    for (int i=0;i<200 && !sc.halted;i++) sc.paint(g);
    assertTrue(sc.halted);
    assertEquals(0,sc.cits);
  }

  @Test
  public void startInTheDialogStartsTheCanvasOfWhoeverOpenedIt () throws Exception {
    SpaceBomberApplication app=new SpaceBomberApplication();
    PDialogSpaceBomber d=new PDialogSpaceBomber(app);
    d.but.doClick();
    assertTrue(app.canvas.thread.isAlive());
    app.canvas.halted=true;
    SpaceBomber applet=new SpaceBomber();
    applet.init();
    // the applet's canvas reads its stars from the classpath
    assertEquals(300,applet.canvas.veks.length);
    d=new PDialogSpaceBomber(applet);
    d.but.doClick();
    assertTrue(applet.canvas.thread.isAlive());
    applet.canvas.halted=true;
    // the one-player keys reach the game through SpaceCanvas
    double y=app.canvas.boules[0].kern.y;
    // LEFT through process raises the ball's y, the same turn as rotl in the first test.
    app.canvas.process(app,key(app,KeyEvent.VK_LEFT));
    assertTrue(app.canvas.boules[0].kern.y>y);
    app.dispose();
  }

  @Test
  public void twoPlayersStartTogetherAndSteerTheirOwnHalf () throws Exception {
    SpaceBomber2Application app=new SpaceBomber2Application();
    // The key mapper comes up first, and closing it brings up the start dialog.
    for (int i=0;i<50 && app.km==null;i++) Thread.sleep(100);
    app.km.close.doClick();
    for (int i=0;i<50 && app.dialog==null;i++) Thread.sleep(100);
    app.dialog.but.doClick();
    assertTrue(app.dialog.closed);
    assertTrue(app.canvas.thread.isAlive() && app.secondCanvas.thread.isAlive());
    app.canvas.halted=true;
    app.secondCanvas.halted=true;
    double y1=app.canvas.boules[0].kern.y,y2=app.secondCanvas.boules[0].kern.y;
    // C steers only the second canvas, turning its ball the other way so y falls.
    app.keyPressed(key(app,KeyEvent.VK_C));
    assertEquals(y1,app.canvas.boules[0].kern.y,1e-9);
    assertTrue(app.secondCanvas.boules[0].kern.y<y2);
    // A fires on the second canvas: its kug[0] fills while the first stays empty.
    app.keyPressed(key(app,KeyEvent.VK_A));
    assertNotNull(app.secondCanvas.kug[0]);
    assertNull(app.canvas.kug[0]);
    app.dispose();
  }
}
