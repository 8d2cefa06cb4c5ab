/*
 * Tests XspaceWorldOnline: XRandom's repeatable numbers, modules docking on a station, loss once
 * the station leaves the sector, cannon shots and rammers. The last test has a host and a
 * SpaceClient sharing one world over a local connection. quiet builds a hidden application with
 * seed 42, gives xc an empty SList and sets ok, so each paintb call is one frame.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class XspaceWorldOnlineTest {

  // a station's world without a server or a painter thread: the test plays the frames
  static XspaceWorldOnlineApplication quiet () {
    XspaceWorldOnlineApplication xw=new XspaceWorldOnlineApplication("t",241,245,true,42);
    xw.setVisible(false);
    xw.xc.slist=new SList();
    xw.xc.ok=true;
    return xw;
  }

  @Test
  public void sameSeedSameNumbersAndGleichCatchesUp () {
    // Equal seeds give equal sequences; copying lcount into c and calling gleich puts c at a's
    // place, so the next ten values match and lie in 0 to 76.
    XRandom a=new XRandom(1234),b=new XRandom(1234);
    for (int i=0;i<500;i++) assertEquals(a.get(1000),b.get(1000));
    XRandom c=new XRandom(1234);
    c.lcount=a.lcount;
    c.gleich();
    for (int i=0;i<10;i++) {
      int n=a.get(77);
      assertTrue(n>=0 && n<77);
      assertEquals(n,c.get(77));
    }
  }

  @Test
  public void moduleDocksAndAModuleOnAnOccupiedCellWrecks () {
    XspaceWorldOnlineApplication xw=quiet();
    SpaceStation ys=xw.xc.ys;
    SpaceObject tunnel=new SpaceObject();
    tunnel.type=2;
    // Object cells are world cells: the station at 241,245 plus (16,11) is entry [16][11] of its
    // values.
    tunnel.x=241+16;
    tunnel.y=245+11;
    xw.xc.slist.add(tunnel);
    SpaceObject up=new SpaceObject();
    up.type=2;
    up.x=241+15;
    up.y=245+10;
    xw.xc.slist.add(up);
    // with a node on either side the tunnel still counts as one module
    ys.values[17][11]=1;
    // The tunnel docks as value 2 and is marked inactive.
    xw.xc.paintb();
    assertEquals(2,ys.values[16][11]);
    assertTrue(tunnel.inactive);
    // a left-right tunnel does not dock above a node
    assertEquals(0,ys.values[15][10]);
    assertFalse(up.inactive);
    assertEquals(1,ys.modules);
    // A type 1 object on the now-occupied cell (16,11) wrecks the station with loso 1.
    SpaceObject crash=new SpaceObject();
    crash.type=1;
    crash.x=241+16;
    crash.y=245+11;
    xw.xc.slist.add(crash);
    xw.xc.paintb();
    assertEquals(1,ys.loso);
    xw.dispose();
  }

  @Test
  public void stationIsLostOnceItLeavesTheSector () {
    XspaceWorldOnlineApplication xw=quiet();
    SpaceStation ys=xw.xc.ys;
    // cells: 800 px are 40 cells past the edge
    ys.xpos=-39;
    xw.xc.paintb();
    assertEquals(0,ys.loso);
    // Past 40 cells, loso becomes 5.
    ys.xpos=-41;
    xw.xc.paintb();
    assertEquals(5,ys.loso);
    xw.dispose();
  }

  @Test
  public void cannonShotDestroysAnEnemyAndAnEnemyWrecksTheStation () {
    XspaceWorldOnlineApplication xw=quiet();
    SpaceStation ys=xw.xc.ys;
    // Value 6 at (16,11) is the cannon the clicks below select.
    ys.values[16][11]=6;
    SpaceObject enemy=new SpaceObject();
    enemy.type=11;
    // Pixel position at 20 px per cell: 100 px right of the cannon's cell.
    enemy.xpos=(241+16)*20+100;
    enemy.ypos=(245+11)*20;
    xw.xc.slist.add(enemy);
    // a click selects the cannon, the second aims to the right of it
    xw.mprocess(new MouseEvent(xw,MouseEvent.MOUSE_PRESSED,0,0,16*20+25,11*20+65,1,false));
    assertTrue(xw.selected);
    xw.mprocess(new MouseEvent(xw,MouseEvent.MOUSE_PRESSED,0,0,16*20+120,11*20+70,1,false));
    assertTrue(ys.shoot);
    ys.shoottransfer=true;
    for (int i=0;i<16 && !enemy.inactive;i++) xw.xc.paintb();
    assertTrue(enemy.inactive);
    assertEquals(1,ys.gegners);
    SpaceObject rammer=new SpaceObject();
    rammer.type=12;
    // A type 12 object 40 px left of cell (15,11), moving 5 px per frame, reaches the station and
    // sets loso 3.
    rammer.xpos=(241+15)*20+5-40;
    rammer.ypos=(245+11)*20+5;
    rammer.xdrift=5;
    xw.xc.slist.add(rammer);
    for (int i=0;i<20 && ys.loso==0;i++) xw.xc.paintb();
    assertEquals(3,ys.loso);
    xw.dispose();
  }

  @Test(timeout=60000)
  public void clientJoinsTheHostsWorldAndIsLostWhenItLeaves () throws Exception {
    XspaceWorldOnlineApplication host=new XspaceWorldOnlineApplication("0",241,245,false,System.currentTimeMillis());
    Thread.sleep(500);
    SpaceClient client=new SpaceClient("127.0.0.1","anna");
    while (client.xw==null || client.xw.xc.sl.getStation("0")==null) Thread.sleep(50);
    XCanvasXspaceWorldOnline hc=host.xc,cc=client.xw.xc;
    // The first client is named 1; the host is 0.
    assertEquals("1",client.name);
    // The stars and the first 700 objects have to match, type and cell, on both sides.
    assertArrayEquals(hc.starsx,cc.starsx);
    SpaceObject h=hc.slist.start,c=cc.slist.start;
    for (int i=0;i<700;i++,h=h.next,c=c.next) {
      assertEquals(h.type,c.type);
      assertEquals(h.x,c.x);
    }
    SpaceStation anna=hc.sl.getStation("1");
    assertEquals("anna",anna.nickname);
    // The new station is placed 22 cells below the host's.
    assertEquals(245+22,anna.ypos);
    // both sides trade their states every frame
    client.xw.yd=-1;
    while (anna.yd!=-1) Thread.sleep(20);
    // After the client stops and closes, the host marks its station offline with loso 6.
    client.running=false;
    client.so.close();
    while (!anna.offline) Thread.sleep(20);
    assertEquals(6,anna.loso);
    host.dispose();
    client.xw.dispose();
  }
}
