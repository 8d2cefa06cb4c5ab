/*
 * Exercises the 3D maze game, its rendering engine and its applet lobby. `open` loads level 1
 * behind a hidden lobby. It then stops the game loop and joins its thread, so each test advances
 * the game only by calling `step` itself. The tests cover walking, eating dots and wall stops, and
 * ghosts moving along their paths and catching the player. Others check the first-person picture,
 * the engine's inverse view and a reordered group, and levels listed from the classpath.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ZoomPac3DTest {

  static ZoomPac3D open () throws Exception {
    OpenLevelZoomPac3DApplication lobby=new OpenLevelZoomPac3DApplication();
    lobby.setVisible(false);
    ZoomPac3D zp=new ZoomPac3D(lobby,"games/zoompac3d/level1.txt");
    zp.running=false;
    // Joining after clearing `running` ensures no game thread changes state while the test steps.
    zp.t.join();
    zp.setSize(400,440);
    return zp;
  }

  @Test
  public void walkingEatsDotsAndWallsStop () throws Exception {
    ZoomPac3D zp=open();
    // With no ghosts, nothing can end the game during the walk.
    zp.ghosts.clear();
    int dots=zp.dotsleft;
    assertEquals(75,zp.px,0);
    assertEquals(75,zp.py,0);
    // facing +x along row 1
    for (int i=0;i<8;i++) {
      zp.process(KeyEvent.VK_UP);
      zp.step();
    }
    // Eight steps take x from 75 to 155, 10 per step.
    assertEquals(155,zp.px,1e-9);
    assertEquals(dots-1,zp.dotsleft);
    // x 155 lies in column 3 (150 to 199), whose cell holds 6 once its dot is eaten.
    assertEquals(6,zp.level[3][1]);
    // turn to face -y: the border wall stops the player
    for (int i=0;i<4;i++) {
      zp.process(KeyEvent.VK_LEFT);
      zp.step();
    }
    for (int i=0;i<5;i++) {
      zp.process(KeyEvent.VK_UP);
      zp.step();
    }
    // y never drops below 62, so the player stays out of border row 0.
    assertTrue(zp.py>=62);
    // Walking into the wall ate no further dot.
    assertEquals("dots: "+(dots-1),zp.status);
  }

  @Test
  public void ghostsWalkTurnAndCatchThePlayer () throws Exception {
    ZoomPac3D zp=open();
    Path p=zp.ghosts.elementAt(0);
    // `step` updates this array in place, so it always shows the ghost's current position.
    int[] pos=zp.ghostpos.elementAt(0);
    boolean moved=false;
    for (int i=0;i<200;i++) {
      // inside a wall, where no ghost comes
      zp.px=125;
      zp.py=125;
      zp.step();
      assertTrue(p.cur>=1);
      // The ghost's x matches the path point it last reached.
      assertEquals(pos[0],p.xpoint[p.cur-1]);
      // Adding 25 rounds to the nearest 50-unit cell; that cell is never a wall (1).
      assertNotEquals(1,zp.level[(pos[0]+25)/50][(pos[1]+25)/50]);
      moved|=pos[0]!=28*50 || pos[1]!=16*50;
    }
    assertTrue(moved);
    // The player is placed at the centre of the ghost's cell.
    zp.px=pos[0]+25;
    zp.py=pos[1]+25;
    zp.step();
    assertTrue(zp.ended);
    assertTrue(zp.status.startsWith("caught"));
  }

  @Test
  public void paintDrawsTheMazeInFront () throws Exception {
    ZoomPac3D zp=open();
    zp.show3D();
    BufferedImage b=new BufferedImage(400,440,BufferedImage.TYPE_INT_RGB);
    Graphics g=b.getGraphics();
    zp.paint(g);
    // looking along row 1: the far end wall in the middle, the orange dots below it
    assertEquals(new java.awt.Color(40,40,200).getRGB(),b.getRGB(200,220));
    boolean orange=false;
    for (int y=220;y<440;y++) orange|=b.getRGB(200,y)==java.awt.Color.orange.getRGB();
    assertTrue(orange);
  }

  /**
   * The timeout fails the test if painting after the reorder never finishes.
   */
  @Test(timeout=10000)
  public void inverseMirrorsSpheresAndReorderedGroupsEndTheFrame () {
    EngineZoomPac3D e=new EngineZoomPac3D();
    e.setSize(400,440);
    e.setOn();
    Polygon up=ObjectGenerator.getKugel(100,0,30,10,java.awt.Color.red);
    e.add(up);
    e.add(ObjectGenerator.getKugel(100,0,-30,10,java.awt.Color.green));
    e.move();
    BufferedImage b=new BufferedImage(400,440,BufferedImage.TYPE_INT_RGB);
    e.paint(b.getGraphics());
    // z runs up: 30 ahead of 100 lies 111 px above the middle, and as far below it inverted
    assertEquals(java.awt.Color.red.getRGB(),b.getRGB(200,220-111));
    e.setInverseOn();
    e.paint(b.getGraphics());
    assertEquals(java.awt.Color.red.getRGB(),b.getRGB(200,220+111));
    // taken out and put back, the sphere's group comes last: the frame still ends
    e.remove(up);
    e.add(up);
    e.paint(b.getGraphics());
  }

  @Test
  public void appletListsAndOpensLevelsFromItsClasspath () throws Exception {
    OpenLevelZoomPac3DApplet applet=new OpenLevelZoomPac3DApplet();
    applet.init();
    // The applet builds its level list from files on its classpath.
    assertEquals("level1.txt",applet.lcontent.elementAt(0));
    ZoomPac3D zp=new ZoomPac3D(applet,applet.lcontent.elementAt(0));
    zp.running=false;
    // Level 1 starts with 352 dots and two ghosts.
    assertEquals(352,zp.dotsleft);
    assertEquals(2,zp.ghosts.size());
  }
}
