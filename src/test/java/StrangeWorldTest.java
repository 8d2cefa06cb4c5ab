/*
 * Tests StrangeWorld by opening a level from a hidden lobby, stopping its loop and stepping it by
 * hand. key sends each key event through process and then runs one step. Cursor keys turn the view
 * around the spheres and Delete shoots the nearest sphere ahead. The game is won with no spheres
 * left and lost when one arrives, and the applet loads its level from the classpath.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class StrangeWorldTest {

  static StrangeWorld open (String level) throws Exception {
    OpenLevelStrangeWorldApplication lobby=new OpenLevelStrangeWorldApplication();
    lobby.setVisible(false);
    StrangeWorld sw=new StrangeWorld(lobby,level);
    sw.running=false;
    sw.t.join();
    return sw;
  }

  static void key (StrangeWorld sw, int code) {
    sw.process(new KeyEvent(sw,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
    sw.step();
  }

  @Test
  public void cursorKeysTurnTheViewAndDeleteShootsTheNearestAhead () throws Exception {
    StrangeWorld sw=open("games/strangeworld/world1.txt");
    assertEquals(8,sw.spheres.size());
    // Element 3 serves as a marker: left and right move its start in y, up and down move it in z.
    Polygon magenta=sw.spheres.elementAt(3);
    double y=magenta.start.y,z=magenta.start.z;
    key(sw,KeyEvent.VK_LEFT);
    assertTrue(magenta.start.y>y);
    y=magenta.start.y;
    key(sw,KeyEvent.VK_RIGHT);
    assertTrue(magenta.start.y<y);
    key(sw,KeyEvent.VK_UP);
    assertTrue(magenta.start.z<z);
    z=magenta.start.z;
    key(sw,KeyEvent.VK_DOWN);
    assertTrue(magenta.start.z>z);
    // two spheres straight ahead: the nearer one goes
    Polygon far=ObjectGenerator.getKugel(900,0,0,30,java.awt.Color.red);
    Polygon near=ObjectGenerator.getKugel(500,10,0,30,java.awt.Color.red);
    sw.spheres.addElement(far);
    sw.spheres.addElement(near);
    key(sw,KeyEvent.VK_DELETE);
    assertFalse(sw.spheres.contains(near));
    assertTrue(sw.spheres.contains(far));
    assertEquals("spheres left: 9",sw.status);
  }

  @Test
  public void wonWhenNoneLeftAndLostWhenOneArrives () throws Exception {
    StrangeWorld sw=open("games/strangeworld/world1.txt");
    sw.spheres.clear();
    sw.step();
    assertTrue(sw.ended);
    assertTrue(sw.status.startsWith("won"));
    sw=open("games/strangeworld/world1.txt");
    // Left alone, a sphere arrives within 1000 steps, and none has been removed.
    for (int i=0;i<1000 && !sw.ended;i++) sw.step();
    assertTrue(sw.status.startsWith("lost"));
    assertEquals(8,sw.spheres.size());
  }

  @Test
  public void appletOpensItsLevelFromTheClasspath () throws Exception {
    OpenLevelStrangeWorld applet=new OpenLevelStrangeWorld();
    applet.init();
    StrangeWorld sw=new StrangeWorld(applet,"world2.txt");
    sw.running=false;
    assertEquals(12,sw.spheres.size());
  }
}
