/*
 * Plays a one-station space game on an off-screen 800x600 image. The constructor builds the
 * station and calls createworld once for stars, modules, enemies and comets. Each paint runs
 * frame(), which moves the station by xd and yd, fires a queued shot, advances and ages shots in
 * the kugel slots, docks modules, moves enemies and comets and checks their hits, then draws the
 * status text. The station's loso code stays 0 while play goes on; once it is set, no new shot is
 * fired and no module is drawn or docked. shoot only queues mouse data, which the next frame uses.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The one-player game: XCanvasXspaceWorldOnline's rules and drawing for a single station, its
 * world drawn from Math.random. Every paint plays one frame into the off-screen image and sets
 * painted.
 */
class XCanvasXspaceWorld extends JPanel {
  XspaceWorldApplication xw;
  Image img;
  Graphics h;
  int sizex = 512, sizey = 512;
  int starsx[] = new int[32 * 64];
  int starsy[] = new int[32 * 64];
  SList slist = new SList();
  /**
   * Shots in flight. A null slot is free; addKugel fills the first free slot and frame frees a
   * slot when the shot expires or hits.
   */
  Kugel kugel[] = new Kugel[256];
  int values[][] = new int[30][22];
  // the station: its cells are values, xd and yd its drift per frame
  SpaceStation ys;
  int xd = 0, yd = 0;
  boolean painted = false;
  private static final long serialVersionUID = -3620364178395460371L;

  public XCanvasXspaceWorld(XspaceWorldApplication xw) {
    this.xw = xw;
    img = new ImFrameXspaceWorldOnline().img;
    h = img.getGraphics();
    // The centre cell starts as a node (type 1), so a module can dock beside it from the first
    // frame.
    values[15][11] = 1;
    ys = new SpaceStation(values, 241, 245, "0", "");
    createworld();
  }

  public synchronized void process(XspaceWorldApplication xw, KeyEvent e) {
    xw.process(e);
  }

  public synchronized void mprocess(XspaceWorldApplication xw, MouseEvent e) {
    xw.mprocess(e);
  }

  /**
   * Records the cannon cell and the mouse pixel; the next frame fires the shot.
   */
  public void shoot(int xmp, int ymp, int xmb, int ymb) {
    ys.xmp = xmp;
    ys.ymp = ymp;
    ys.xmb = xmb;
    ys.ymb = ymb;
    ys.shoot = true;
  }

  public void addKugel(double xpos, double ypos, double xdrift, double ydrift, String name) {
    int num = 0;
    while (num < 256 && kugel[num] != null) num++;
    // When all 256 slots hold live shots, a random live one is overwritten rather than the new
    // shot being dropped.
    if (num == 256) num = (int)(Math.random() * 256);
    kugel[num] = new Kugel(xpos, ypos, xdrift, ydrift, name);
  }

  /**
   * Maps a type to its picture: 1 to 6 directly, enemies 11 to 15 through type-4 to entries 7 to
   * 11, comets 21 to 25 through type-9 to entries 12 to 16. For example, 11 gives gegner and 21
   * gives komet.
   */
  Image image(int type) {
    Image[] im = { null, xw.node, xw.tunnellr, xw.tunnelou, xw.endlab, xw.solar, xw.cannon,
      xw.gegner, xw.gegner2, xw.gegner3, xw.gegner4, xw.gegner5,
      xw.komet, xw.komet2, xw.komet3, xw.komet4, xw.komet5 };
    if (type <= 6) return im[type];
    if (type <= 20) return im[type - 4];
    return im[type - 9];
  }

  @Override
  public synchronized void paint(Graphics g) {
    frame();
    // The shift of -80, -60 cancels the +80 and +60 that frame adds to every screen position.
    g.drawImage(img, -80, -60, this);
    painted = true;
  }

  /**
   * One frame of XCanvasXspaceWorldOnline.paintb for the one station: it moves, fires, meets
   * shots, modules, enemies and comets, and is drawn at the same offsets.
   */
  public void frame() {
    SpaceStation cs = ys;
    h.setColor(Color.black);
    h.fillRect(0, 0, 800, 600);
    h.setColor(Color.white);
    cs.xpos += xd;
    cs.ypos += yd;
    // x1 and y1 are the shot line's start in sector pixels. They move 20 px per cell with the
    // station, so the drawn line keeps its place on screen.
    cs.x1 += xd * 20;
    cs.y1 += yd * 20;
    // loso: 0 ok, 1 crash with module, 2 enemy hit, 3 crash with enemy, 4 crash with comet, 5 left sector
    if (cs.xpos * 20 < -800 || cs.ypos * 20 < -800 || cs.xpos * 20 > sizex * 20 + 800 || cs.ypos * 20 > sizey * 20 + 800) cs.loso = 5;
    if (cs.shoot && cs.loso == 0) {
      cs.shoot = false;
      // The shot starts at the centre of cannon cell xmp, ymp in sector pixels.
      cs.x1 = cs.xmp * 20 + 10 + cs.xpos * 20;
      cs.y1 = cs.ymp * 20 + 10 + cs.ypos * 20;
      // The direction runs from the cannon cell's corner to the mouse pixel and is scaled to 10 px
      // a frame. For example, 30, 40 gives a length of 50 and a drift of 6, 8.
      cs.x2 = cs.xmb - cs.xmp * 20;
      cs.y2 = cs.ymb - cs.ymp * 20;
      double ax = Math.sqrt(cs.x2 * cs.x2 + cs.y2 * cs.y2);
      cs.x2 = (cs.x2 / ax) * 10;
      cs.y2 = (cs.y2 / ax) * 10;
      addKugel(cs.x1, cs.y1, cs.x2, cs.y2, cs.name);
    }
    for (int i = 0; i < 32 * 64; i++) {
      // Only stars inside the 600x600 px window at the station's corner are drawn.
      if (starsx[i] >= cs.xpos * 20 && starsx[i] < cs.xpos * 20 + 600 && starsy[i] >= cs.ypos * 20 && starsy[i] < cs.ypos * 20 + 600)
        h.drawRect(starsx[i] - cs.xpos * 20 + 20 + 80, starsy[i] - cs.ypos * 20 + 20 + 60, 1, 1);
    }
    for (int l = 0; l < 256; l++) {
      if (kugel[l] != null) {
        kugel[l].xpos += kugel[l].xdrift;
        kugel[l].ypos += kugel[l].ydrift;
        kugel[l].age--;
        if (kugel[l].age < 0) kugel[l] = null;
      }
      // an enemy's shot on a cell of the station
      if (kugel[l] != null && !kugel[l].name.equals(cs.name)) {
        // The int cast comes before the division, so this is the shot's sector cell minus the
        // station's offset, which gives a station cell.
        int xp = (int)kugel[l].xpos / 20 - cs.xpos;
        int yp = (int)kugel[l].ypos / 20 - cs.ypos;
        if (xp >= 0 && xp < 30 && yp >= 0 && yp < 22 && cs.values[xp][yp] != 0) {
          cs.loso = 2;
          kugel[l] = null;
        }
      }
    }
    for (int x = 0; x < 30; x++)
      for (int y = 0; y < 22; y++)
        if (cs.values[x][y] != 0) h.drawImage(image(cs.values[x][y]), x * 20 + 20 + 80, y * 20 + 20 + 60, this);
    for (SpaceObject so = slist.start; so != null; so = so.next) {
      if (so.inactive) continue;
      // Modules never move. While one overlaps the 30x22 window, dock is tried on every frame
      // until it docks.
      if (so.type <= 10) {
        if (cs.loso == 0 && so.x >= cs.xpos && so.y >= cs.ypos && so.x < cs.xpos + 30 && so.y < cs.ypos + 22) {
          h.drawImage(image(so.type), (so.x - cs.xpos + 1) * 20 + 80, (so.y - cs.ypos + 1) * 20 + 60, this);
          dock(cs, so, so.x - cs.xpos, so.y - cs.ypos);
        }
        continue;
      }
      // enemies (11 to 15) and comets (21 to 25)
      boolean gegner = so.type <= 20;
      // 600x440 px is the station's 30x22 cells. An object over an occupied cell ends the game and
      // skips its move and the shot test.
      if (so.xpos >= cs.xpos * 20 && so.ypos >= cs.ypos * 20 && so.xpos < cs.xpos * 20 + 600 && so.ypos < cs.ypos * 20 + 440) {
        if (cs.values[(int)(so.xpos / 20.0) - cs.xpos][(int)(so.ypos / 20.0) - cs.ypos] != 0) {
          cs.loso = gegner ? 3 : 4;
          so.inactive = true;
          continue;
        }
        h.drawImage(image(so.type), (int)(so.xpos - cs.xpos * 20 + 80.0 + 20.0), (int)(so.ypos - cs.ypos * 20 + 60.0 + 20.0), this);
        // An enemy in view fires on about one frame in ten, at twice its own drift. Its shot is
        // named "gegner", so it hits any station with another name.
        if (gegner && Math.random() * 10 < 1) addKugel(so.xpos + 10.0, so.ypos + 10.0, so.xdrift * 2, so.ydrift * 2, "gegner");
      }
      so.xpos += so.xdrift;
      so.ypos += so.ydrift;
      // The drift flips once the object is past an edge, so it bounces inside the sector.
      if (so.xpos < 0 || so.xpos > sizex * 20) so.xdrift = -so.xdrift;
      if (so.ypos < 0 || so.ypos > sizey * 20) so.ydrift = -so.ydrift;
      // Every own shot inside the object's 20x20 box is freed, and each one adds to the count.
      for (int k = 0; k < 256; k++) {
        if (kugel[k] != null && cs.name.equals(kugel[k].name) && kugel[k].xpos >= so.xpos && kugel[k].ypos >= so.ypos && kugel[k].xpos < so.xpos + 20.0 && kugel[k].ypos < so.ypos + 20.0) {
          so.inactive = true;
          if (gegner) cs.gegners++;
          else cs.komets++;
          kugel[k] = null;
        }
      }
    }
    h.setColor(Color.black);
    h.drawLine((int)(cs.x1 + 20 + 80 - cs.xpos * 20), (int)(cs.y1 + 20 + 60 - cs.ypos * 20), (int)(cs.x1 + cs.x2 + 20 + 80 - cs.xpos * 20), (int)(cs.y1 + cs.y2 + 20 + 60 - cs.ypos * 20));
    h.setColor(Color.white);
    for (int l = 0; l < 256; l++)
      if (kugel[l] != null && kugel[l].xpos >= cs.xpos * 20 && kugel[l].ypos >= cs.ypos * 20 && kugel[l].xpos < cs.xpos * 20 + 600 && kugel[l].ypos < cs.ypos * 20 + 440)
        h.fillOval((int)kugel[l].xpos - 2 - cs.xpos * 20 + 20 + 80, (int)kugel[l].ypos - 2 - cs.ypos * 20 + 20 + 60, 4, 4);
    String[] verloren = { "", "Verloren: Crash mit Modul!", "Verloren: Gegnerischer Treffer!", "Verloren: Crash mit Gegner!", "Verloren: Crash mit Komet!", "Verloren: Verlassen des Raumsektors!" };
    if (cs.loso == 0) {
      h.drawString("Module: " + cs.modules + " Gegner: " + cs.gegners + " Kometen: " + cs.komets, 100, 100);
      // Reaching the targets only adds the text; frame keeps running.
      if (cs.modules >= 101 && cs.gegners >= 100 && cs.komets >= 100)
        h.drawString("Gewonnen! Alles erledigt!", 100, 130);
    }
    else h.drawString(verloren[cs.loso], 100, 100);
    // Integer division: with xpos 5, (5+15)/20 gives 1.
    h.drawString("Your Position: " + (cs.xpos + 15) / 20 + "/" + (cs.ypos + 11) / 20, 100, 115);
    // These four bars frame the 600x440 window that starts at 100, 80.
    h.setColor(Color.darkGray);
    h.fillRect(80, 60, 640, 20);
    h.fillRect(80, 520, 640, 20);
    h.fillRect(80, 60, 20, 540);
    h.fillRect(700, 60, 20, 540);
  }

  /**
   * A module on an occupied cell wrecks the station. Otherwise it docks beside a node (1) or a
   * left-right tunnel (2) unless it is an up-down tunnel (3), and above or below a node or an
   * up-down tunnel unless it is a left-right tunnel.
   */
  void dock(SpaceStation cs, SpaceObject so, int xcs, int ycs) {
    if (cs.values[xcs][ycs] != 0) {
      cs.loso = 1;
      return;
    }
    // xcs and ycs lie within the grid because frame calls dock only for modules inside the window;
    // the guards keep neighbour reads in range. Example: a type 2 module with a node on its left
    // gives side true and docks.
    boolean side = so.type != 3 && ((xcs > 0 && (cs.values[xcs - 1][ycs] == 1 || cs.values[xcs - 1][ycs] == 2)) || (xcs < 29 && (cs.values[xcs + 1][ycs] == 1 || cs.values[xcs + 1][ycs] == 2)));
    boolean updown = so.type != 2 && ((ycs > 0 && (cs.values[xcs][ycs - 1] == 1 || cs.values[xcs][ycs - 1] == 3)) || (ycs < 21 && (cs.values[xcs][ycs + 1] == 1 || cs.values[xcs][ycs + 1] == 3)));
    if (side || updown) {
      cs.values[xcs][ycs] = so.type;
      so.inactive = true;
      cs.modules++;
    }
  }

  /**
   * The world as XCanvasXspaceWorldOnline.createworld makes it, drawn from Math.random.
   */
  public void createworld() {
    // 2048 stars spread over the whole sector of sizex*20 by sizey*20 pixels.
    for (int i = 0; i < 32 * 64; i++) {
      starsx[i] = (int)(Math.random() * sizex * 20);
      starsy[i] = (int)(Math.random() * sizey * 20);
    }
    for (int i = 0; i < 700; i++) {
      SpaceObject so = new SpaceObject();
      // Objects 0 to 399 are modules of type 1 to 6 on cells 0 to 511.
      if (i < 400) {
        so.type = (int)(Math.random() * 6) + 1;
        so.x = (int)(Math.random() * sizex);
        so.y = (int)(Math.random() * sizey);
      }
      else {
        // 200 enemies at 5 px a frame, then 100 comets at 3
        so.type = (i < 600) ? (int)(Math.random() * 5) + 11 : (int)(Math.random() * 5) + 21;
        so.xpos = (int)(Math.random() * sizex * 20);
        so.ypos = (int)(Math.random() * sizey * 20);
        // The heading is one of 1000 evenly spaced angles.
        double alpha = (int)(Math.random() * 1000) * 2 * Math.PI / 1000.0;
        double speed = (i < 600) ? 5 : 3;
        so.xdrift = Math.cos(alpha) * speed;
        so.ydrift = Math.sin(alpha) * speed;
      }
      slist.add(so);
    }
  }
}
