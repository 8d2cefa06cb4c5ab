/*
 * Tests minigolf through MFrameMiniGolf frames added to one shared MiniGolfApplication, each with
 * its loop stopped so that step on mcanvas runs a frame. A shot takes two clicks at the same
 * point: the first sets the aim, and the second, timed from timea, sets the strength and starts
 * the roll. The tests also check an aim of zero length, wall bounces, the Rechner reflection and
 * the player list. The last test draws a level in LevEditMiniGolf, saves it to a file and plays
 * it.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MiniGolfTest {
  static MiniGolfApplication app;

  @BeforeClass
  public static void start () {
    // Reuses the application if an earlier test made one; constructing it sets
    // MiniGolfApplication.app.
    if (MiniGolfApplication.app==null) {
      new MiniGolfApplication();
    }
    app=MiniGolfApplication.app;
  }

  static MFrameMiniGolf level (String name) {
    MFrameMiniGolf mf=new MFrameMiniGolf(name,"p",0);
    mf.running=false;
    app.add(mf);
    mf.setBounds(0,40,400,440);
    return mf;
  }

  // a click on a canvas point, given in the content pane's coordinates as the application does
  static void click (MFrameMiniGolf mf, double levelx, double levely) {
    // Subtracts the canvas corner and converts through Swing, so the press arrives in content-pane
    // coordinates as a real press on the canvas would.
    Point p=SwingUtilities.convertPoint(mf.mcanvas,(int)levelx-mf.mcanvas.xcorner,(int)levely-mf.mcanvas.ycorner,app.getContentPane());
    mf.mprocess(new MouseEvent(app.getContentPane(),MouseEvent.MOUSE_PRESSED,0,0,p.x,p.y,1,false));
    // One step lets the frame act on the press.
    mf.mcanvas.step(mf);
  }

  @Test
  public void shotRollsIntoTheHole () {
    MFrameMiniGolf mf=level("games/minigolf/lev1.lev");
    assertEquals(4,mf.objs.objekte.length);
    // aim from behind the ball, away from the hole at (300, 100)
    click(mf,80,320);
    assertEquals(80,mf.xl2);
    assertEquals(320,mf.yl2);
    // the time between the clicks sets the strength: 430 ms give 8.6
    mf.timea-=430;
    click(mf,80,320);
    // State 3 holds while the ball rolls; the other tests see it return to 1 once the ball stops.
    assertEquals(3,mf.state);
    // Up to 400 frames for the ball to drop in.
    for (int i=0;i<400 && !mf.won;i++) {
      mf.mcanvas.step(mf);
    }
    assertTrue(mf.won);
    assertEquals(1,mf.hits);
    app.remove(mf);
  }

  @Test
  public void aimOnTheBallItselfAsksForANewAim () {
    MFrameMiniGolf mf=level("games/minigolf/lev1.lev");
    // Aiming at the ball's own position gives no direction; the frame stays in state 1 with no hit
    // and no NaN position.
    click(mf,mf.mcanvas.xpos,mf.mcanvas.ypos);
    click(mf,mf.mcanvas.xpos,mf.mcanvas.ypos);
    assertEquals(1,mf.state);
    assertEquals(0,mf.hits);
    assertFalse(Double.isNaN(mf.mcanvas.xpos));
    app.remove(mf);
  }

  @Test
  public void ballBouncesOffWallsAndStays () {
    MFrameMiniGolf mf=level("games/minigolf/lev1.lev");
    click(mf,100,320);
    // At 8.6 per 430 ms, 2000 ms would give 40, yet speed comes out as 20 times 0.97, so the
    // strength is held at 20.
    mf.timea-=2000;
    click(mf,100,320);
    assertEquals(20,mf.speed*1.0/0.97,1e-9);
    for (int i=0;i<300 && mf.state==3;i++) {
      mf.mcanvas.step(mf);
      // On every frame the ball stays inside the walls at 20 and 380.
      assertTrue(mf.mcanvas.xpos>20 && mf.mcanvas.xpos<380);
      assertTrue(mf.mcanvas.ypos>20 && mf.mcanvas.ypos<380);
    }
    assertEquals(1,mf.state);
    assertFalse(mf.won);
    app.remove(mf);
  }

  @Test
  public void rechnerReflectsOnlyWhenTheStepMeetsTheWall () {
    // From (50,30) a step of 10 toward -y stops short of the wall along y 0. From (50,5) it
    // reaches the wall, so the y direction flips from -0.8 to 0.8 and the position stays above it.
    // At x 150 the step passes beyond the wall's end.
    Objekt wall=new Objekt(0,0,100,0);
    Rechner far=new Rechner(wall,50,30,0,-1,10);
    assertFalse(far.hit);
    Rechner near=new Rechner(wall,50,5,0.6,-0.8,10);
    assertTrue(near.hit);
    assertEquals(0.6,near.xdir,1e-9);
    assertEquals(0.8,near.ydir,1e-9);
    assertTrue(near.ypos>0);
    assertFalse(new Rechner(wall,150,5,0,-1,10).hit);
  }

  @Test
  public void emptyPlayerNameIsRefused () {
    // Adding with an empty name leaves playerscontent as it was; a real name adds one entry.
    int n=app.playerscontent.size();
    app.player.setText("");
    app.actionPerformed(new ActionEvent(app.add,0,""));
    assertEquals(n,app.playerscontent.size());
    app.player.setText("anna");
    app.actionPerformed(new ActionEvent(app.add,0,""));
    assertEquals(n+1,app.playerscontent.size());
  }

  @Test
  public void editedLevelIsSavedAndPlayed () throws Exception {
    LevEditMiniGolf le=new LevEditMiniGolf();
    // The first two presses give the points read back as lx, ly and mx, with y 40 lower (85
    // becomes 45). The remaining eight pair into four walls, each starting where the last ended.
    int[][] clicks={{105,85},{305,285},{15,55},{395,55},{395,55},{395,435},{395,435},{15,435},{15,435},{15,55}};
    for (int[] c:clicks) {
      le.mprocess(new MouseEvent(le.getContentPane(),MouseEvent.MOUSE_PRESSED,0,0,c[0],c[1],1,false));
      le.runcontent();
    }
    assertEquals(4,le.objs.objekte.length);
    File f=File.createTempFile("edit",".lev");
    le.save(f.getPath());
    le.dispose();
    MFrameMiniGolf mf=level(f.getPath());
    assertEquals(105,mf.lx,0);
    assertEquals(45,mf.ly,0);
    assertEquals(305,mf.mx,0);
    assertEquals(4,mf.objs.objekte.length);
    assertEquals(395,mf.objs.objekte[1].anchorx,0);
    app.remove(mf);
    f.delete();
  }
}
