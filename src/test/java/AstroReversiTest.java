/*
 * Drives the Reversi game through the application's own event handlers. A button's action starts a
 * game, a synthetic mouse press at pixel coordinates plays a cell, and runcontent then completes
 * the move on the test's thread. The board rules are tested directly on ReversiBrett. The other
 * tests read the board, turn and info text after each click, and the last links two applications
 * as server and client and polls until each has the other's move.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Test;

public class AstroReversiTest {

  /**
   * Shared across tests; each game test begins by pressing one of its buttons through start.
   */
  static AstroReversiApplication app=new AstroReversiApplication();

  /**
   * Fires the given button's action on the application and returns the game it holds afterwards;
   * the last test casts this to the server or client type.
   */
  static AstroReversi2 start (AstroReversiApplication a, JButton b) {
    a.actionPerformed(new ActionEvent(b,0,""));
    return a.game;
  }

  // a click on the board, then the step the game's thread hands to the canvas
  static void click (AstroReversiApplication a, int x, int y) {
    // Maps a board cell to pixels at 20 px per cell plus offsets 5 and 45, so cell (14, 11) is
    // pressed at (285, 265).
    a.mousePressed(new MouseEvent(a.getContentPane(),MouseEvent.MOUSE_PRESSED,0,0,x*20+5,y*20+45,1,false));
    a.game.sc.runcontent(a.game);
  }

  @Test
  public void boardRulesTurnEveryEnclosedLine () {
    ReversiBrett b=new ReversiBrett();
    b.values[5][5]=1;
    b.values[6][5]=2;
    b.values[8][5]=2;
    b.values[9][5]=1;
    b.values[6][6]=2;
    b.values[5][7]=1;
    b.values[7][4]=2;
    b.values[4][5]=2;
    b.values[3][5]=1;
    // An occupied cell, an isolated corner, and (7,6), whose neighbouring greens lead only to
    // empty cells, are all refused.
    assertFalse(b.legal(6,5,1));
    assertFalse(b.legal(0,0,1));
    assertFalse(b.legal(7,6,1));
    // From (7,5) three lines each enclose one green: left through (6,5) to red (5,5), right
    // through (8,5) to (9,5), and diagonally through (6,6) to (5,7).
    assertEquals(3,b.turns(7,5,1));
    // two stones in one line
    b.values[5][5]=2;
    // The left line now runs (6,5), (5,5), (4,5) to red (3,5), so its three stones plus the other
    // two lines give 5.
    assertEquals(5,b.turns(7,5,1));
    b.move(7,5,1);
    assertEquals(1,b.values[6][5]);
    assertEquals(1,b.values[5][5]);
    assertEquals(1,b.values[4][5]);
    assertEquals(1,b.values[8][5]);
    assertEquals(1,b.values[6][6]);
    // not enclosed: stays
    assertEquals(2,b.values[7][4]);
    // Red's three remaining stones plus five turned plus the placed one make 9; green keeps only
    // (7,4).
    assertEquals(9,b.count(1));
    assertEquals(1,b.count(2));
  }

  @Test
  public void twoPlayersTakeTurnsAndAnIllegalClickIsRefused () {
    AstroReversi2 game=start(app,app.two);
    click(app,13,9);
    assertEquals(1,game.turn);
    assertTrue(app.info.getText().startsWith("illegal"));
    click(app,14,11);
    assertEquals(1,game.rb.values[14][10]);
    assertEquals(2,game.turn);
    assertEquals(1,game.sc.bcount);
    click(app,13,8);
    assertEquals(2,game.rb.values[14][9]);
    assertEquals(1,game.turn);
    assertEquals(2,game.sc.bcount);
    assertEquals(13,game.sc.borderx1);
    assertEquals(14,game.sc.borderx2);
  }

  @Test
  public void computerAnswersWithTheMoveThatTurnsMost () {
    AstroReversi2 game=start(app,app.comp);
    // An extra green above the column leaves a run of reds after red's move for the computer's
    // reply to enclose.
    game.rb.values[14][8]=2;
    click(app,14,11);
    // (14,12) turns the three reds above it, every other answer one
    assertEquals(2,game.rb.values[14][12]);
    assertEquals(2,game.rb.values[14][9]);
    assertEquals(2,game.rb.values[14][10]);
    // By the time click returns, the computer has replied and the turn is back with red.
    assertEquals(1,game.turn);
    assertEquals("red moves",app.info.getText());
  }

  @Test
  public void aSideWithoutMovePassesAndTheResultIsShown () {
    AstroReversi2 game=start(app,app.two);
    // The 30 by 20 board is all red except two empty corners, each beside a green, so after red's
    // first corner green has no move.
    for (int x=0;x<30;x++) for (int y=0;y<20;y++) game.rb.values[x][y]=1;
    game.rb.values[0][0]=0;
    game.rb.values[1][0]=2;
    game.rb.values[29][19]=0;
    game.rb.values[28][19]=2;
    click(app,0,0);
    assertEquals(1,game.turn);
    assertTrue(app.info.getText().startsWith("green passes"));
    assertFalse(game.ended);
    // Red's second corner fills the board and turns the last green, giving 600 : 0.
    click(app,29,19);
    assertTrue(game.ended);
    assertEquals("red 600 : green 0, red wins",app.info.getText());
  }

  @Test(timeout=30000)
  public void serverAndClientSeeEachOthersMoves () throws Exception {
    AstroReversiApplication other=new AstroReversiApplication();
    AstroReversiServer server=(AstroReversiServer)start(app,app.server);
    Thread.sleep(300);
    AstroReversiClient client=(AstroReversiClient)start(other,other.client);
    while (server.out==null || client.out==null) Thread.sleep(20);
    // not the client's turn: its click is not played
    click(other,13,8);
    assertEquals(0,client.rb.values[13][8]);
    // Red's move on the server has to reach the client's board; the loop polls for it within the
    // test's timeout.
    click(app,14,11);
    while (client.rb.values[14][11]!=1) Thread.sleep(20);
    assertEquals(2,client.turn);
    click(other,13,8);
    while (server.rb.values[13][8]!=2) Thread.sleep(20);
    assertEquals(2,server.rb.values[14][9]);
    // Stops both ends and disposes the second application; app stays for the other tests.
    server.stop();
    client.stop();
    other.dispose();
  }
}
