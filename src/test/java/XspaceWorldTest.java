/*
 * Drives the space-station game through its canvas, with no window shown. The test swaps the
 * generated object list for hand-placed objects and steers with arrow keys. Each `paint` call on
 * an offscreen `Graphics` advances the world, so loops paint until a docking, a kill or a crash
 * shows in the station's counters. An Escape press then replaces the canvas.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class XspaceWorldTest {
  /**
   * One offscreen 640x480 image serves every paint call, so frames render without a visible
   * window.
   */
  static Graphics g=new BufferedImage(640,480,BufferedImage.TYPE_INT_RGB).getGraphics();

  /**
   * Hands a mouse press straight to the canvas's mouse handler, without going through the AWT
   * event queue.
   */
  static void click (XspaceWorldApplication xw, int x, int y) {
    xw.xc.mprocess(xw,new MouseEvent(xw,MouseEvent.MOUSE_PRESSED,0,0,x,y,1,false));
  }

  @Test
  public void stationMovesDocksShootsAndCrashes () throws Exception {
    XspaceWorldApplication xw=new XspaceWorldApplication();
    XCanvasXspaceWorld xc=xw.xc;
    assertEquals(700,count(xc.slist));
    assertEquals(1,xc.values[15][11]);
    // An empty list leaves only the objects placed below in the world.
    xc.slist=new SList();
    SpaceObject node=new SpaceObject();
    node.type=1;
    node.x=241+16+1;
    node.y=245+11;
    xc.slist.add(node);
    // one step to the right brings the node's neighbour cell onto the module
    xc.process(xw,new KeyEvent(xw,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_RIGHT,KeyEvent.CHAR_UNDEFINED));
    assertEquals(1,xc.xd);
    xc.paint(g);
    xc.process(xw,new KeyEvent(xw,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_LEFT,KeyEvent.CHAR_UNDEFINED));
    // Up to three frames, stopping once docking has made the node inactive.
    for (int i=0;i<3 && !node.inactive;i++) xc.paint(g);
    assertTrue(node.inactive);
    assertEquals(1,xc.ys.modules);
    int px=xc.ys.xpos;
    // This marks cell 15,10 as the cannon; the first click lands on that cell's 20-pixel grid
    // square.
    xc.values[15][10]=6;
    SpaceObject enemy=new SpaceObject();
    enemy.type=11;
    // Positions use 20 units per cell, so the enemy sits 140 to the right of cell column px+15 on
    // row 255.
    enemy.xpos=(px+15)*20+140;
    enemy.ypos=(245+10)*20;
    xc.slist.add(enemy);
    // the first click selects the cannon, the second fires toward the enemy
    click(xw,15*20+25,10*20+65);
    assertTrue(xw.selected);
    click(xw,15*20+170,10*20+70);
    assertFalse(xw.selected);
    // Up to 16 frames for the shot to hit; the station then counts one enemy.
    for (int i=0;i<16 && !enemy.inactive;i++) xc.paint(g);
    assertEquals(1,xc.ys.gegners);
    SpaceObject komet=new SpaceObject();
    komet.type=21;
    komet.xpos=(px+15)*20+5;
    komet.ypos=(245+11)*20-200;
    // The comet starts 200 above the station's row and drifts down; up to 60 frames are allowed
    // for the crash to set `loso`.
    komet.ydrift=5;
    xc.slist.add(komet);
    for (int i=0;i<60 && xc.ys.loso==0;i++) xc.paint(g);
    assertEquals(4,xc.ys.loso);
    // Escape puts in a new world
    xw.process(new KeyEvent(xw,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ESCAPE,KeyEvent.CHAR_UNDEFINED));
    // The new canvas appears asynchronously, so this polls every 100 ms for up to 5 seconds.
    for (int i=0;i<50 && xw.xc==xc;i++) Thread.sleep(100);
    assertNotSame(xc,xw.xc);
    assertEquals(0,xw.xc.ys.loso);
    xw.xc=null;
  }

  /**
   * Follows `next` links from `start`; an empty list gives 0.
   */
  static int count (SList l) {
    int n=0;
    for (SpaceObject so=l.start;so!=null;so=so.next) n++;
    return n;
  }
}
