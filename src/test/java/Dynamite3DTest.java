/*
 * Tests Dynamite3D by opening a level from a hidden lobby, stopping its loop and calling step
 * itself, so every frame runs on the test thread. The tests check movement, blocking by stone, the
 * 3D paint, a blast that restarts the level, and winning with no enemy left, all through rules
 * fields. The last test loads a level through the applet.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class Dynamite3DTest {

  static Dynamite3D open () throws Exception {
    OpenLevelDynamite3DApplication lobby=new OpenLevelDynamite3DApplication();
    lobby.setVisible(false);
    Dynamite3D dyn=new Dynamite3D(lobby,"games/dynamite3d/d3lev1.lev");
    // With running false and the join done, only this test's step calls advance the game.
    dyn.running=false;
    dyn.t.join();
    dyn.setSize(400,440);
    dyn.step();
    return dyn;
  }

  @Test
  public void playerStepsAndStoneStopsHim () throws Exception {
    Dynamite3D dyn=open();
    // Cells are 20 px, so xpos 40 is column 2 and one step right gives 60.
    assertEquals(40,dyn.rules.xpos);
    dyn.keycode=KeyEvent.VK_RIGHT;
    dyn.step();
    assertEquals(60,dyn.rules.xpos);
    // the latest key only
    dyn.keycode=KeyEvent.VK_LEFT;
    dyn.keycode=KeyEvent.VK_DOWN;
    dyn.step();
    assertEquals(60,dyn.rules.xpos);
    // (3,3) is stone
    assertEquals(40,dyn.rules.ypos);
    assertEquals("enemies: 2",dyn.status);
    dyn.show3D();
    BufferedImage b=new BufferedImage(400,440,BufferedImage.TYPE_INT_RGB);
    dyn.paint(b.getGraphics());
    boolean blue=false;
    // Scans the middle column for pure blue, which the 3D view has to draw somewhere in it.
    for (int y=0;y<440;y++) blue|=b.getRGB(200,y)==java.awt.Color.blue.getRGB();
    assertTrue(blue);
  }

  @Test
  public void blastRestartsTheLevelAndNoEnemyWins () throws Exception {
    Dynamite3D dyn=open();
    dyn.rules.gegner.clear();
    dyn.rules.newGegner(25,17);
    // A stone right of the player's cell (2,2), where the bomb is laid; the loop below waits until
    // the blast clears it.
    dyn.rules.levground[3][2]=1;
    dyn.process(new KeyEvent(dyn,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_SPACE,' '));
    dyn.step();
    assertEquals(4,dyn.rules.levground[2][2]);
    // At most 40 frames for fuse and blast; the stone's cell changing marks the blast, which also
    // reloads the level.
    for (int i=0;i<40 && dyn.rules.levground[3][2]==1;i++) dyn.step();
    // the level again: its stone and both enemies are back
    assertEquals(1,dyn.rules.levground[3][3]);
    assertEquals(2,dyn.rules.gegner.size());
    assertEquals(40,dyn.rules.xpos);
    dyn.rules.gegner.clear();
    dyn.step();
    assertTrue(dyn.won);
    assertTrue(dyn.status.startsWith("won"));
  }

  @Test
  public void appletOpensItsLevelFromTheClasspath () throws Exception {
    OpenLevelDynamite3D applet=new OpenLevelDynamite3D();
    applet.init();
    // The applet finds the level by its bare name on the classpath rather than by the lobby's
    // path.
    Dynamite3D dyn=new Dynamite3D(applet,"d3lev2.lev");
    dyn.running=false;
    assertEquals(3,dyn.rules.gegner.size());
  }
}
