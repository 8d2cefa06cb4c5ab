/*
 * Plays one XRace3D race on the test thread. It maps Q to RIGHT through the lobby's key mapper,
 * opens a track and stops its loop. Keys then go in through process and frames through step. The
 * tests check per-player drift, the stone and edge penalties in wait, the finish, the status lines
 * of both views, and the Space restart.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class XRace3DTest {

  static KeyEvent key (java.awt.Component c, int code) {
    return new KeyEvent(c,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED);
  }

  @Test
  public void raceWithMappedKeysPenaltiesAndAWinner () throws Exception {
    OpenLevelXrace3DApplication lobby=new OpenLevelXrace3DApplication();
    for (int i=0;i<50 && lobby.km==null;i++) Thread.sleep(100);
    lobby.km.pressed=KeyEvent.VK_Q;
    lobby.km.gamekey=KeyEvent.VK_RIGHT;
    lobby.km.actionPerformed(new ActionEvent(lobby.km.add,0,""));
    lobby.km.apply.doClick();
    lobby.km.close.doClick();
    lobby.setVisible(false);
    XRace3D xr=new XRace3D(lobby,"games/xrace3d/track1.txt");
    xr.alive=false;
    xr.t.join();
    // Q steers player 1 through the mapping; C, unmapped, goes to player 2 twice.
    xr.process(key(xr,KeyEvent.VK_Q));
    xr.process(key(xr,KeyEvent.VK_C));
    xr.process(key(xr,KeyEvent.VK_C));
    assertEquals(1,xr.xdrift[0]);
    assertEquals(2,xr.xdrift[1]);
    // Twelve X presses leave ydrift at 9, its limit.
    for (int i=0;i<12;i++) xr.process(key(xr,KeyEvent.VK_X));
    assertEquals(9,xr.ydrift[1]);
    // a stone right ahead of player 1
    xr.stones[15][5]=1;
    xr.step();
    // The stone costs 50 ticks, one served in the same step, and disappears.
    assertEquals(49,xr.wait[0]);
    assertEquals(0,xr.stones[15][5]);
    assertEquals("Player 1  Zeitstrafe: 49",xr.view[0].status);
    // player 2 runs into the track's edge
    xr.stones=new int[200][10];
    xr.wait[1]=0;
    // Player 2 drifts to the edge at 200 within 30 steps and waits 100 ticks, one served.
    for (int i=0;i<30 && xr.wait[1]==0;i++) xr.step();
    assertEquals(99,xr.wait[1]);
    assertEquals(200,xr.py[1]);
    xr.wait[0]=0;
    // 3851 is past the finish, so the race stops and the other view names player 1 as winner.
    xr.px[0]=3851;
    xr.step();
    assertFalse(xr.running);
    assertEquals("Player 1 won",xr.view[1].status);
    xr.show3D(0);
    xr.view[0].setSize(400,440);
    xr.view[0].paint(new BufferedImage(400,440,BufferedImage.TYPE_INT_RGB).getGraphics());
    xr.process(key(xr,KeyEvent.VK_SPACE));
    assertTrue(xr.running);
    assertEquals(150,xr.px[0]);
    lobby.dispose();
  }
}
