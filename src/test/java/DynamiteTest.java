/*
 * Tests the 2D DframeDynamite game by stopping its loop and replacing its level list with two
 * files. After that each paint call is one frame, and key feeds moves through process. The tests
 * check walking, blocking by stone, the bomb's fuse and reach, enemies dying, the player's death
 * sending the game back to level one, and completing the last level.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DynamiteTest {
  /**
   * One off-screen graphics serves every paint call.
   */
  static Graphics g=new BufferedImage(600,480,BufferedImage.TYPE_INT_RGB).getGraphics();

  static DframeDynamite start () throws Exception {
    Dynamite d=new Dynamite();
    DframeDynamite f=d.dframe;
    // the test paints the frames itself
    d.setVisible(false);
    f.running=false;
    f.t.join();
    // With curlev 0 and completed set, the first paint loads levels[0] and counts curlev up to 1.
    f.curlev=0;
    f.completed=true;
    f.levels.clear();
    f.levels.addElement("games/dynamite/lev1.lev");
    f.levels.addElement("games/dynamite/lev2.lev");
    // levs is the count of levels; the last test expects curlev to reach it with completed set.
    f.levs=2;
    f.paint(g);
    return f;
  }

  static void key (DframeDynamite f, int code) {
    // Dynamite.app is both the argument and the event's source, not the frame.
    f.process(Dynamite.app,new KeyEvent(Dynamite.app,KeyEvent.KEY_PRESSED,0,0,code,' '));
  }

  @Test
  public void playerWalksAndStoneStopsHim () throws Exception {
    DframeDynamite f=start();
    assertEquals(40,f.xpos);
    assertEquals(40,f.ypos);
    assertEquals(2,f.gegner.size());
    key(f,KeyEvent.VK_RIGHT);
    assertEquals(60,f.xpos);
    // A stone at (4,2) blocks the next step right; (3,3) is cleared so the step down can go.
    f.levground[4][2]=1;
    f.levground[3][3]=0;
    key(f,KeyEvent.VK_RIGHT);
    assertEquals(60,f.xpos);
    key(f,KeyEvent.VK_DOWN);
    assertEquals(60,f.ypos);
    // (3,4) lies below the player's new cell (3,3).
    f.levground[3][4]=1;
    key(f,KeyEvent.VK_DOWN);
    assertEquals(60,f.ypos);
  }

  @Test
  public void bombBlowsAwayStoneAndEnemyAfterItsFuse () throws Exception {
    DframeDynamite f=start();
    f.gegner.clear();
    f.newGegner(8,2);
    f.newGegner(20,15);
    Gegner g1=(Gegner)f.gegner.get(0);
    // Holds g1 three cells right of the bomb's cell (2,2), the blast's farthest reach; the loops
    // below reset it each frame so it cannot walk away.
    g1.oldx=g1.newx=5; g1.oldy=g1.newy=2; g1.step=0; g1.pos=5;
    // Stones two and four cells below the bomb: the first is in reach, the second beyond it.
    f.levground[2][4]=1;
    f.levground[2][5]=0;
    f.levground[2][6]=1;
    f.levground[3][3]=0;
    key(f,KeyEvent.VK_RIGHT);
    key(f,KeyEvent.VK_LEFT);
    key(f,KeyEvent.VK_SPACE);
    assertEquals(4,f.levground[2][2]);
    key(f,KeyEvent.VK_RIGHT);
    // The player leaves the bomb's row and column for (3,3), out of the blast.
    key(f,KeyEvent.VK_DOWN);
    // the fuse: no blast for about two seconds of 100 ms frames
    for (int i=0;i<15;i++) {
      g1.step=0;
      f.paint(g);
    }
    // After 15 frames the fuse still holds.
    assertEquals(1,f.levground[2][4]);
    for (int i=0;i<20;i++) {
      g1.step=0; g1.oldx=g1.newx=5; g1.oldy=g1.newy=2;
      f.paint(g);
    }
    assertEquals(0,f.levground[2][4]);
    // three cells at the most
    assertEquals(1,f.levground[2][6]);
    assertEquals(0,f.levground[2][2]);
    assertFalse(f.gegner.contains(g1));
    // The player survived in column 3.
    assertEquals(3,f.xpos/20);
  }

  @Test
  public void blastReachesNoFurtherThanItsTimerAllows () throws Exception {
    DframeDynamite f=start();
    f.gegner.clear();
    f.newGegner(25,17);
    int lev=f.curlev;
    // at timer 12 the blast is the bomb's own cell, not the player's beside it
    f.newBomb(f.xpos/20+1,f.ypos/20,false);
    ((Bomb)f.bombs.lastElement()).timer=12;
    f.paint(g);
    // An unchanged curlev shows the player, one cell left of the bomb, was not hit.
    assertEquals(lev,f.curlev);
  }

  @Test
  public void blastOnPlayerBringsBackLevelOneAndLastLevelIsWon () throws Exception {
    DframeDynamite f=start();
    f.gegner.clear();
    f.paint(g);
    f.paint(g);
    // With no enemies, two frames move on to the second level, which starts with three.
    assertEquals(2,f.curlev);
    assertEquals(3,f.gegner.size());
    f.gegner.clear();
    f.newGegner(25,17);
    // A bomb on the player's own cell; the loop waits up to 40 frames for curlev to change.
    f.newBomb(f.xpos/20,f.ypos/20,false);
    for (int i=0;i<40 && f.curlev==2;i++) {
      f.paint(g);
    }
    // The blast on the player sets curlev to 0, and the next frame reloads level one with its two
    // enemies.
    assertEquals(0,f.curlev);
    f.paint(g);
    assertEquals(1,f.curlev);
    assertEquals(2,f.gegner.size());
    f.gegner.clear();
    f.paint(g);
    f.paint(g);
    f.gegner.clear();
    f.paint(g);
    f.paint(g);
    // Clearing the enemies on both levels runs curlev up to levs with completed set.
    assertTrue(f.curlev>=f.levs && f.completed);
  }
}
