/*
 * Runs and draws one shared space sector on a Swing panel: every station's 30 by 22 grid of
 * modules, background stars, loose modules, enemies, comets and shots. paintb advances the
 * simulation by one frame and renders it into the off-screen image img through its Graphics h, and
 * paint only copies that image to the screen. The constructor builds the local station, registers
 * it in the SpaceList, opens a SpaceServerSocket when not running as a client, and then fills the
 * sector. The runcontent, ok and input methods forward to the networking, repaint and application
 * objects while holding this panel's monitor, so those calls never overlap paintb or paint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class XCanvasXspaceWorldOnline extends JPanel {
  XspaceWorldOnlineApplication xw;
  Image img;
  Graphics h;
  /**
   * Sector size in grid cells; world pixel coordinates are cells times 20, so the sector spans 0
   * to 10240 pixels on each axis.
   */
  int sizex = 512, sizey = 512;
  /**
   * Star positions in world pixels, 2048 of them, filled by createworld or createworldb.
   */
  int starsx[] = new int[32 * 64];
  int starsy[] = new int[32 * 64];
  SList slist;
  /**
   * Fixed pool of 256 shot slots, where null marks a free slot; addKugel fills them and paintb
   * moves, ages and clears them.
   */
  Kugel kugel[] = new Kugel[256];
  /**
   * Kept modulo 1 in paintb, so it stays 0 and the station movement step runs on every frame.
   */
  int counter = 0;
  SpaceList sl;
  SpaceStation ys;
  String name = "";
  boolean ok = false;
  boolean painted = false;
  /**
   * Station whose position and score are shown in the status line; paintb moves it on to another
   * station every 30 frames.
   */
  SpaceStation findstation;
  int findcount = 0;
  private static final long serialVersionUID = 6301570787823927774L;

  /**
   * It generates a new XSpace game.
   **/
  public XCanvasXspaceWorldOnline(XspaceWorldOnlineApplication xw,String name,int x,int y) {
    // The new station's grid holds a single node (type 1) at cell 15/11, the centre of the 30 by
    // 22 grid, and findstation starts at this station.
    this.xw=xw;
    this.name=name;
    ImFrameXspaceWorldOnline cf=new ImFrameXspaceWorldOnline();
    img=cf.img;
    h=img.getGraphics();
    int values[][] = new int[30][22];
    values[15][11] = 1;
    slist = new SList();
    sl = new SpaceList(this);
    SpaceStation cs = new SpaceStation(values, x, y, name, "gamehost");
    findstation=cs;
    sl.add(cs);
    ys = cs;
    // Only the game host accepts connections; a client takes part through the other network
    // objects.
    if (xw.client==false) {
      new SpaceServerSocket(sl,this);
    }
    createworld();
  }

  /**
   * Forwards input to the application while holding the panel's monitor, so game state cannot
   * change halfway through a paintb frame.
   */
  public synchronized void process(XspaceWorldOnlineApplication xw,KeyEvent e) {
    xw.process(e);
  }
  public synchronized void mprocess(XspaceWorldOnlineApplication xw,MouseEvent e) {
    xw.mprocess(e);
  }
  public synchronized void runcontent1(SpaceServer gs) throws Exception {
    gs.runcontent1();
  }
  public synchronized void runcontent2(SpaceServer gs) throws Exception {
    gs.runcontent2();
  }
  public synchronized void runcontent3(SpaceServer gs) throws Exception {
    gs.runcontent3();
  }
  public synchronized void runcontent4(SpaceServer gs) {
    gs.runcontent4();
  }
  public synchronized void runcontent5(SpaceServer gs) {
    gs.runcontent5();
  }
  public synchronized void runcontentclient1(SpaceClient gs) throws Exception {
    gs.runcontentclient1();
  }
  public synchronized void runcontentclient2(SpaceClient gs) throws Exception {
    gs.runcontentclient2();
  }
  public synchronized void runcontentclient3(SpaceClient gs) throws Exception {
    gs.runcontentclient3();
  }
  public synchronized void runcontentpainter1(Repainter gs) {
    gs.runcontentpainter1();
  }
  public synchronized void runcontentpainter2(Repainter gs) {
    gs.runcontentpainter2();
  }
  public synchronized void runcontentpainter3(Repainter gs) {
    gs.runcontentpainter3();
  }
  public synchronized boolean ok(Repainter gs,SpaceList sl) {
    return gs.ok(sl);
  }
  public synchronized boolean ok2(Repainter gs,SpaceList sl) {
    return gs.ok2(sl);
  }

  /**
   * Records the mouse cell inside the station grid (xmp, ymp) and the target point (xmb, ymb) on
   * this player's station. paintb fires only when shoot and shoottransfer are both true; the host
   * sets both here, while on a client shoottransfer stays as it is.
   */
  public void shoot(int xmp, int ymp, int xmb, int ymb) {
    SpaceStation tws = sl.getStation(name);
    tws.xmp = xmp;
    tws.ymp = ymp;
    tws.xmb = xmb;
    tws.ymb = ymb;
    tws.shoot = true;
    if (xw.client==false) {
      tws.shoottransfer=true;
    }
  }
  
  /**
   * This method adds a new 'shot', replacing a random one if all slots are used
   **/
  public void addKugel(double xpos, double ypos, double xdrift, double ydrift, String name) {
    // Takes the lowest free slot; for example, with slots 0 and 1 used and slot 2 null, the new
    // shot goes into slot 2.
    int num = 0;
    while (num < 256 && kugel[num] != null) num++;
    if (num == 256) num = xw.xr.get(256);
    kugel[num] = new Kugel(xpos, ypos, xdrift, ydrift, name);
  }

  @Override
  public synchronized void paint(Graphics g) {
    // Drawn 80 pixels left and 60 up, so the frame that paintb draws at 80/60 lands in the panel's
    // top left corner.
    g.drawImage(img,-80,-60, this);
  }

  public synchronized void paintb() {
    // Nothing is simulated or drawn until ok has been set, and painted is only set once a whole
    // frame has been rendered.
    if (ok==false) return; 
    // The viewing station; all screen positions below are taken relative to its xpos/ypos.
    SpaceStation tws = sl.getStation(name);
    h.setColor(Color.black);
    h.fillRect(0, 0, 800, 600);
    h.setColor(Color.white);
    counter = (counter + 1) % 1;
    // loso: 0 ok, 1 crash with module, 2 enemy hit, 3 crash with enemy, 4 crash with comet, 5 left sector
    for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
      if (counter == 0) {
        // Station position is in cells, while x1/y1 are in pixels, so they move by 20 times the
        // cell drift and the aim line stays attached to the station.
        cs.xpos += cs.xd;
        cs.ypos += cs.yd;
        cs.x1 += cs.xd * 20;
        cs.y1 += cs.yd * 20;
      }
      // A station is lost once it is more than 800 pixels (40 cells) outside the sector; xpos -41
      // gives -820, below -800.
      if (cs.xpos * 20 < -800) cs.loso = 5;
      if (cs.ypos * 20 < -800) cs.loso = 5;
      if (cs.xpos * 20 > sizex * 20 + 800) cs.loso = 5;
      if (cs.ypos * 20 > sizey * 20 + 800) cs.loso = 5;
      // A shot fires only when shoot and shoottransfer are both set and the station is still in
      // play. x1/y1 and x2/y2 remain on the station for the aim line drawn below.
      if (cs.shoot && cs.loso==0 && cs.shoottransfer) {
        cs.shoot = false;
        cs.shoottransfer=false;
        // The shot starts at the centre of the clicked grid cell in world pixels (plus 10 for half
        // a cell), and its drift is the vector towards the target scaled by 10 divided by its
        // length ax.
        cs.x1 = cs.xmp * 20 + 10 + cs.xpos * 20;
        cs.y1 = cs.ymp * 20 + 10 + cs.ypos * 20;
        cs.x2 = cs.xmb - cs.xmp * 20;
        cs.y2 = cs.ymb - cs.ymp * 20;
        double ax = Math.sqrt(cs.x2 * cs.x2 + cs.y2 * cs.y2);
        cs.x2 = (cs.x2 / ax) * 10;
        cs.y2 = (cs.y2 / ax) * 10;
        addKugel(cs.x1, cs.y1, cs.x2, cs.y2, cs.name);
      }
    }
    for (int i = 0; i < 32 * 64; i++) {
      // Only stars inside the 600 by 600 pixel square from the viewer's top left corner are drawn,
      // moved past the 80/60 frame offset plus the 20 pixel border.
      if (starsx[i] >= tws.xpos * 20 && starsx[i] < tws.xpos * 20 + 600 && starsy[i] >= tws.ypos * 20 && starsy[i] < tws.ypos * 20 + 600) {
        h.drawRect(starsx[i] - tws.xpos * 20 + 20 + 80, starsy[i] - tws.ypos * 20 + 20 + 60, 1, 1);
      }
    }
    for (int l = 0; l < 256; l++) {
      if (kugel[l] != null) {
        kugel[l].xpos = kugel[l].xpos + kugel[l].xdrift;
        kugel[l].ypos = kugel[l].ypos + kugel[l].ydrift;
        // A shot is removed once age drops below zero, so each slot frees itself after a fixed
        // number of frames.
        kugel[l].age--;
        if (kugel[l].age < 0) kugel[l] = null;
      }
    }
    for (int l = 0; l < 256; l++) {
      for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
        // A shot never hits the station whose name it carries. Its pixel position divided by 20
        // gives a cell, made relative to the station; for example, xpos 330 gives cell 16, and
        // with station xpos 1 that is grid column 15. Any occupied cell there marks the station as
        // lost (2) and consumes the shot.
        if (kugel[l] != null && kugel[l].name.equals(cs.name)==false) {
          int xp = (int)kugel[l].xpos / 20 - cs.xpos;
          int yp = (int)kugel[l].ypos / 20 - cs.ypos;
          for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 22; y++) {
              if (cs.values[x][y] != 0 && xp == x && yp == y) {
                cs.loso = 2;
                kugel[l] = null;
              }
            }
          }
        }
      }
    }
    // Names every other station that has at least one occupied cell inside the viewer's 30 by 22
    // window; drawed keeps each name to one entry.
    String gystring = "On Screen: ";
    for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
      boolean drawed = false;
      for (int x = 0; x < 30; x++) {
        for (int y = 0; y < 22; y++) {
          // Cell offset between this station and the viewer; the station's cell x/y shows at
          // viewer cell dx+x/dy+y and is drawn only if that falls inside the window.
          int dx = cs.xpos - tws.xpos;
          int dy = cs.ypos - tws.ypos;
          if (dx + x >= 0 && dx + x < 30 && dy + y >= 0 && dy + y < 22) {
            boolean dr = false;
            // Cell types 1 to 6 choose the node, horizontal tunnel, vertical tunnel, endlab, solar
            // and cannon images.
            if (cs.values[x][y] == 1) {
              h.drawImage(xw.node, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs.values[x][y] == 2) {
              h.drawImage(xw.tunnellr, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs.values[x][y] == 3) {
              h.drawImage(xw.tunnelou, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs.values[x][y] == 4) {
              h.drawImage(xw.endlab, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs.values[x][y] == 5) {
              h.drawImage(xw.solar, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs.values[x][y] == 6) {
              h.drawImage(xw.cannon, (dx + x) * 20 + 20 + 80, (dy + y) * 20 + 20 + 60, this);
              dr = true;
            }
            if (cs!=tws && dr==true && drawed==false) {
              drawed=true;
              if (cs.loso==0) gystring+=cs.nickname+" ";
              else gystring+=cs.nickname+" (lost) ";
            }
          }
        }
      }
    }
    // Objects are handled by type range: up to 10 are loose modules placed on whole cells (x, y),
    // 11 to 20 are enemies and 21 to 30 are comets, both moving in pixels (xpos, ypos); objects
    // marked inactive are skipped for good.
    for (SpaceObject so = slist.start; so != null; so = so.next) {
      if (so.inactive==false) {
        if (so.type <= 10) {
          for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
            if (cs.loso==0) {
              // A loose module is handled only while it lies inside a live station's grid, and it
              // is drawn only when it is also inside the viewer's window.
              if (so.x >= cs.xpos && so.y >= cs.ypos && so.x < cs.xpos + 30 && so.y < cs.ypos + 22) {
                if (so.x >= tws.xpos && so.y >= tws.ypos && so.x < tws.xpos + 30 && so.y < tws.ypos + 22) {
                  if (so.type == 1) h.drawImage(xw.node, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                  else if (so.type == 2) h.drawImage(xw.tunnellr, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                  else if (so.type == 3) h.drawImage(xw.tunnelou, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                  else if (so.type == 4) h.drawImage(xw.endlab, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                  else if (so.type == 5) h.drawImage(xw.solar, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                  else if (so.type == 6) h.drawImage(xw.cannon, (so.x - tws.xpos + 1) * 20 + 80, (so.y - tws.ypos + 1) * 20 + 60, this);
                }
                int xcs = so.x - cs.xpos;
                int ycs = so.y - cs.ypos;
                // A module landing on an occupied cell wrecks the station instead of attaching.
                // The test above keeps xcs and ycs inside the grid.
                if (cs.values[xcs][ycs] != 0) cs.loso=1;
                else {
                  // A module attaches horizontally to a node (1) or a horizontal tunnel (2),
                  // unless the module is a vertical tunnel (3). It attaches vertically to a node
                  // or a vertical tunnel (3), unless it is a horizontal tunnel (2). It attaches and
                  // counts once, however many neighbours match.
                  if (xcs - 1 >= 0) {
                    // For example, a module at cell 21/15 next to a station at 5/4 gives xcs 16
                    // and ycs 11; its left neighbour is the starting node at 15/11, so any type
                    // other than 3 attaches there. The starting node is not counted in modules.
                    if (!so.inactive && cs.values[xcs - 1][ycs] == 1 && so.type != 3) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                    if (!so.inactive && cs.values[xcs - 1][ycs] == 2 && so.type != 3) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                  }
                  if (xcs + 1 < 30) {
                    if (!so.inactive && cs.values[xcs + 1][ycs] == 1 && so.type != 3) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                    if (!so.inactive && cs.values[xcs + 1][ycs] == 2 && so.type != 3) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                  }
                  if (ycs - 1 >= 0) {
                    if (!so.inactive && cs.values[xcs][ycs - 1] == 1 && so.type != 2) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                    if (!so.inactive && cs.values[xcs][ycs - 1] == 3 && so.type != 2) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                  }
                  if (ycs + 1 < 22) {
                    if (!so.inactive && cs.values[xcs][ycs + 1] == 1 && so.type != 2) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                    if (!so.inactive && cs.values[xcs][ycs + 1] == 3 && so.type != 2) {
                      cs.values[xcs][ycs] = so.type;
                      so.inactive = true;
                      cs.modules++;
                    }
                  }
                }
              }
            }
          }
        } else
        if (so.type <= 20) {
          // move makes the enemy drift only once per frame, even though its handling sits inside
          // the loop over stations.
          boolean move = false;
          for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
            // The 600 by 440 pixel area equals the station's 30 by 22 cells, so xcs and ycs index
            // inside values; touching an occupied cell loses the station (3) and removes the
            // enemy.
            if (so.inactive==false && so.xpos >= cs.xpos * 20 && so.ypos >= cs.ypos * 20 && so.xpos < cs.xpos * 20 + 600 && so.ypos < cs.ypos * 20 + 440) {
              int xcs = (int)(so.xpos / 20.0) - cs.xpos;
              int ycs = (int)(so.ypos / 20.0) - cs.ypos;
              if (cs.values[xcs][ycs] != 0) {
                cs.loso=3;
                so.inactive=true;
              }
              if (so.inactive==false && so.xpos >= tws.xpos * 20 && so.ypos >= tws.ypos * 20 && so.xpos < tws.xpos * 20 + 600 && so.ypos < tws.ypos * 20 + 440) {
                if (so.type == 11) h.drawImage(xw.gegner, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 12) h.drawImage(xw.gegner2, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 13) h.drawImage(xw.gegner3, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 14) h.drawImage(xw.gegner4, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 15) h.drawImage(xw.gegner5, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                // A visible enemy may fire when xw.xr.get(10) returns below 1; the shot starts at
                // the enemy's centre, moves at twice its drift and is named "gegner", so it can
                // hit any station with a different name.
                if (xw.xr.get(10) < 1) addKugel(so.xpos + 10.0, so.ypos + 10.0, so.xdrift * 2, so.ydrift * 2, "gegner");
              }
            }
            if (so.inactive==false) {
              if (move == false) {
                move = true;
                so.xpos += so.xdrift;
                so.ypos += so.ydrift;
                // Drift is reversed once a coordinate leaves 0 to sizex*20, so enemies bounce back
                // into the sector.
                if (so.xpos < 0) so.xdrift = -so.xdrift;
                if (so.ypos < 0) so.ydrift = -so.ydrift;
                if (so.xpos > sizex * 20) so.xdrift = -so.xdrift;
                if (so.ypos > sizey * 20) so.ydrift = -so.ydrift;
              }
              // Only shots carrying this station's name count for it: any such shot inside the
              // enemy's 20 by 20 pixel box removes the enemy, is consumed and adds to gegners.
              for (int k = 0; k < 256; k++) {
                if (kugel[k] != null && cs.name.equals(kugel[k].name) && kugel[k].xpos >= so.xpos && kugel[k].ypos >= so.ypos && kugel[k].xpos < so.xpos + 20.0 && kugel[k].ypos < so.ypos + 20.0) {
                  so.inactive = true;
                  cs.gegners++;
                  kugel[k] = null;
                }
              }
            }
          }
        } else
        if (so.type <= 30) {
          // Comets follow the same scheme as enemies with their own images, lost code 4 and the
          // komets counter, but they never fire.
          boolean move = false;
          for (SpaceStation cs = sl.start; cs != null; cs = cs.next) {
            if (so.inactive==false && so.xpos >= cs.xpos * 20 && so.ypos >= cs.ypos * 20 && so.xpos < cs.xpos * 20 + 600 && so.ypos < cs.ypos * 20 + 440) {
              int xcs = (int)(so.xpos / 20.0) - cs.xpos;
              int ycs = (int)(so.ypos / 20.0) - cs.ypos;
              if (cs.values[xcs][ycs] != 0) {
                cs.loso=4;
                so.inactive=true;
              }
              if (so.inactive==false && so.xpos >= tws.xpos * 20 && so.ypos >= tws.ypos * 20 && so.xpos < tws.xpos * 20 + 600 && so.ypos < tws.ypos * 20 + 440) {
                if (so.type == 21) h.drawImage(xw.komet, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 22) h.drawImage(xw.komet2, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 23) h.drawImage(xw.komet3, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 24) h.drawImage(xw.komet4, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
                if (so.type == 25) h.drawImage(xw.komet5, (int)(so.xpos - tws.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - tws.ypos * 20 + 60.0 + 20.0), this);
              }
            }
            if (so.inactive==false) {
              if (move == false) {
                move = true;
                so.xpos += so.xdrift;
                so.ypos += so.ydrift;
                if (so.xpos < 0) so.xdrift = -so.xdrift;
                if (so.ypos < 0) so.ydrift = -so.ydrift;
                if (so.xpos > sizex * 20) so.xdrift = -so.xdrift;
                if (so.ypos > sizey * 20) so.ydrift = -so.ydrift;
              }
              for (int k = 0; k < 256; k++) {
                if (kugel[k] != null && cs.name.equals(kugel[k].name) && kugel[k].xpos >= so.xpos && kugel[k].ypos >= so.ypos && kugel[k].xpos < so.xpos + 20.0 && kugel[k].ypos < so.ypos + 20.0) {
                  so.inactive = true;
                  cs.komets++;
                  kugel[k] = null;
                }
              }
            }
          }
        }
      }
    }
    h.setColor(Color.black);
    // Line from the last shot origin x1/y1 along its drift x2/y2, moved into screen space like the
    // other objects.
    h.drawLine((int)(tws.x1 + 20 + 80 - tws.xpos * 20), (int)(tws.y1 + 20 + 60 - tws.ypos * 20), (int)(tws.x1 + tws.x2 + 20 + 80 - tws.xpos * 20), (int)(tws.y1 + tws.y2 + 20 + 60 - tws.ypos * 20));
    h.setColor(Color.white);
    // Shots inside the viewer's window are drawn as 4 by 4 circles centred on their pixel
    // position.
    for (int l = 0; l < 256; l++) 
      if (kugel[l] != null && kugel[l].xpos >= tws.xpos * 20 && kugel[l].ypos >= tws.ypos * 20 && kugel[l].xpos < tws.xpos * 20 + 600 && kugel[l].ypos < tws.ypos * 20 + 440)
        h.fillOval((int)kugel[l].xpos - 2 - tws.xpos * 20 + 20 + 80, (int)kugel[l].ypos - 2 - tws.ypos * 20 + 20 + 60, 4, 4);
    if (tws.loso==0) {
      h.drawString("Module: "+tws.modules+" Gegner: "+tws.gegners+" Kometen: "+tws.komets, 100, 100);
      // The win message needs at least 101 attached modules, 100 enemies and 100 comets while the
      // station is still in play.
      if (tws.loso==0 && tws.modules>=101 && tws.gegners>=100 && tws.komets>=100)
        h.drawString("Gewonnen! Alles erledigt!", 100, 145);
    }
    else {
      // Each lost code from 1 to 5 has its own message at the position of the score line.
      if (tws.loso==5) h.drawString("Verloren: Verlassen des Raumsektors!", 100, 100);
      if (tws.loso==2) h.drawString("Verloren: Gegnerischer Treffer!", 100, 100);
      if (tws.loso==1) h.drawString("Verloren: Crash mit Modul!", 100, 100);
      if (tws.loso==3) h.drawString("Verloren: Crash mit Gegner!", 100, 100);
      if (tws.loso==4) h.drawString("Verloren: Crash mit Komet!", 100, 100);
    }

    // With no other station in view, the list reads "On Screen: alone".
    if (gystring.equals("On Screen: ")) gystring+="alone";
    h.drawString(gystring, 100, 115);
    // Position is the grid centre (15/11 cells from the corner), divided by 20 with integer
    // division; xpos 245 shows 260 / 20 = 13.
    String otherstring = "Your Position: " + (tws.xpos + 15) / 20 + "/" + (tws.ypos + 11) / 20;
    findcount++;
    findcount%=30;
    if (findcount==0) {
      // Moves on to the next station, wrapping to sl.start and skipping the viewer; with only one
      // station it ends on the viewer again, and no other position is shown.
      findstation=findstation.next;
      if (findstation==null) findstation=sl.start;
      if (findstation==tws) {
        findstation=findstation.next;
        if (findstation==null) findstation=sl.start;
      }
    }
    String lost="";
    String modulegegnerkometstring="";
    if (findstation!=tws) {
      if (findstation.loso>0) lost=" (lost)";
      otherstring+=", Position of "+findstation.nickname+lost+": "+(findstation.xpos + 15) / 20 + "/" + (findstation.ypos + 11) / 20;
      modulegegnerkometstring=" (Module: "+findstation.modules+", Gegner: "+findstation.gegners+", Kometen: "+findstation.komets+")";
    }
    h.drawString(otherstring+modulegegnerkometstring, 100, 130);
    h.setColor(Color.darkGray);
    // Four dark grey bars frame the 640 by 480 area from 80/60; the inner 600 by 440 pixels match
    // the 30 by 22 cell window, and the bars cover anything drawn into the border.
    h.fillRect(80, 60, 640, 20);
    h.fillRect(80, 520, 640, 20);
    h.fillRect(80, 60, 20, 540);
    h.fillRect(700, 60, 20, 540);
    painted = true;
  }

  public void createworld() {
    for (int i = 0; i < 32 * 64; i++) {
      // Stars get world pixel positions; the loose modules below get cell positions with type
      // xr.get(6)+1.
      starsx[i] = xw.xr.get(sizex * 20);
      starsy[i] = xw.xr.get(sizey * 20);
    }
    for (int i = 0; i < 400; i++) {
      int type = xw.xr.get(6) + 1;
      int x = xw.xr.get(sizex);
      int y = xw.xr.get(sizey);
      SpaceObject so = new SpaceObject();
      so.type = type;
      so.x = x;
      so.y = y;
      slist.add(so);
    }

    for (int i = 0; i < 200; i++) {
      int type = xw.xr.get(5) + 11;
      double xpos = xw.xr.get(sizex * 20);
      double ypos = xw.xr.get(sizey * 20);
      // Direction is xr.get(1000) thousandths of a full turn; 250 gives alpha pi/2 and a drift of
      // about (0, 5). Enemies use length 5 and types xr.get(5)+11.
      double alpha = (double)xw.xr.get(1000) * 2 * Math.PI / 1000.0;
      double xdrift = Math.cos(alpha) * 5;
      double ydrift = Math.sin(alpha) * 5;
      SpaceObject so = new SpaceObject();
      so.type = type;
      so.xpos = xpos;
      so.ypos = ypos;
      so.xdrift = xdrift;
      so.ydrift = ydrift;
      slist.add(so);
    }

    for (int i = 0; i < 100; i++) {
      int type = xw.xr.get(5) + 21;
      double xpos = xw.xr.get(sizex * 20);
      double ypos = xw.xr.get(sizey * 20);
      double alpha = (double)xw.xr.get(1000) * 2 * Math.PI / 1000.0;
      // Comets drift at length 3 with types xr.get(5)+21.
      double xdrift = Math.cos(alpha) * 3;
      double ydrift = Math.sin(alpha) * 3;
      SpaceObject so = new SpaceObject();
      so.type = type;
      so.xpos = xpos;
      so.ypos = ypos;
      so.xdrift = xdrift;
      so.ydrift = ydrift;
      slist.add(so);
    }
  }

  public void createworldb() {
    // Only re-rolls the star positions; stations, objects and shots stay as they are.
    for (int i = 0; i < 32 * 64; i++) {
      starsx[i] = xw.xr.get(sizex * 20);
      starsy[i] = xw.xr.get(sizey * 20);
    }
  }
}
