/*
 * Tests PipeLine through PipeLineApplication and the applet, with quiet stopping the
 * SCanvasPipeLine loop and clearing fobs so that build, roll and step are called by hand. A press
 * through mprocess either marks a build at buildx and buildy or, near the edge, picks a scroll
 * action. The tests check fobs destroying pipes, game over at the pump, the Escape restart and the
 * applet's images.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PipeLineTest {

  static SCanvasPipeLine quiet (SCanvasPipeLine sc) throws Exception {
    sc.running=false;
    sc.t.join();
    // With fobs empty, only the fobs a test adds will move.
    sc.fobs.clear();
    return sc;
  }

  static void click (PipeLineApplication app, int x, int y) {
    app.mprocess(new MouseEvent(app.getContentPane(),MouseEvent.MOUSE_PRESSED,0,0,x,y,1,false));
  }

  @Test
  public void pipesGrowFromThePumpOnly () throws Exception {
    PipeLineApplication app=new PipeLineApplication();
    SCanvasPipeLine sc=quiet(app.sc);
    // the pump at cell 15,15 is seen at 200,240 in the frame
    click(app,225,250);
    assertTrue(app.bu);
    // Pixels map to cells at 20 px from the pump's 200,240, so 225,250 is (16,15), beside the
    // pump, and a pipe (1) goes in.
    sc.build(app.buildx,app.buildy);
    assertEquals(1,sc.field[16][15]);
    // (17,15) joins the new pipe, (10,9) touches none and stays 0, and the pump's own cell keeps
    // its 2.
    sc.build(245,250);
    assertEquals(1,sc.field[17][15]);
    sc.build(100,120);
    assertEquals(0,sc.field[10][9]);
    sc.build(205,250);
    assertEquals(2,sc.field[15][15]);
    // an edge strip scrolls instead of building
    app.bu=false;
    click(app,380,250);
    assertFalse(app.bu);
    assertEquals(0,app.action);
    for (int i=0;i<10;i++) sc.roll(app.action);
    assertEquals(200,sc.viewx);
    app.dispose();
  }

  @Test
  public void fobsDestroyPipesAndEndTheGameAtThePump () throws Exception {
    PipeLineApplication app=new PipeLineApplication();
    SCanvasPipeLine sc=quiet(app.sc);
    sc.ticks=-100;
    sc.field[16][15]=1;
    // A fob at 375,295 moving 2 px left per step reaches the pipe at (16,15) within 30 steps,
    // removes it and is gone itself.
    sc.fobs.addElement(new Fob(375,295,-2,0));
    for (int i=0;i<30;i++) sc.step();
    assertEquals(0,sc.field[16][15]);
    assertEquals(1,sc.destroyed);
    assertTrue(sc.fobs.isEmpty());
    assertFalse(sc.gameover);
    // A second fob starting closer, at 340, reaches the pump and ends the game.
    sc.fobs.addElement(new Fob(340,295,-2,0));
    for (int i=0;i<30;i++) sc.step();
    assertTrue(sc.gameover);
    BufferedImage b=new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB);
    sc.paint(b.getGraphics());
    // Escape puts in a new canvas
    app.process(new KeyEvent(app,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ESCAPE,KeyEvent.CHAR_UNDEFINED));
    assertNotSame(sc,app.sc);
    assertFalse(app.sc.gameover);
    app.sc.running=false;
    app.dispose();
  }

  @Test
  public void appletPlaysWithItsOwnImages () throws Exception {
    PipeLine applet=new PipeLine();
    applet.init();
    // The applet's pipe image is 20 px wide, one cell.
    assertEquals(20,applet.pipe.getWidth(null));
    SCanvasPipeLine sc=quiet(applet.sc);
    sc.build(225,250);
    assertEquals(1,sc.field[16][15]);
    sc.paint(new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB).getGraphics());
  }
}
