/*
 * Runs the playfield of a multi-station space game. It builds a random world, then on each paint
 * moves every station, bullet, enemy and comet, settles their collisions and docking, and draws
 * the viewer's 30 by 22 cell window into an offscreen image. Stations live in the SpaceList sl and
 * free objects in slist, while bullets sit in the fixed kugel array that shoot, addKugel and paint
 * all touch. The constructor registers the local station, opens a SpaceServerSocket on the
 * non-client side and calls createworld, so the world exists before any paint. shoot only records
 * aim data, and paint turns it into a bullet on a later frame.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Station positions and grids count in 20-pixel cells, and so do module positions. Stars, bullets,
 * enemies and comets count in world pixels, so every comparison between the two multiplies a cell
 * value by 20.
 */
class XCanvas extends XCanvasXspaceWorldOnline {
    XspaceWorldOnlineApplication xw;

    /**
     * Offscreen buffer: paint draws everything shifted 80 pixels across and 60 down, then blits it
     * at -80,-60 so the shift cancels.
     */
    Image img;

    Graphics h;

    /**
     * World width in cells. The pixel extent is sizex * 20, which is 10240 for 512; it bounds star
     * and object placement and the bounce of moving objects.
     */
    int sizex = 512;

    int sizey = 512;

    /**
     * Star positions in world pixels, filled by createworld and again by createworldb; starsy
     * holds the matching vertical values.
     */
    int[] starsx = new int[2048];

    int[] starsy = new int[2048];

    /**
     * Free objects of the world: modules, enemies and comets, told apart by type range in paint.
     */
    SList slist;

    /**
     * Bullet slots. A null slot is free, and paint frees a slot when its bullet's age drops below
     * zero, when it hits an occupied station cell, or when it kills an enemy or comet.
     */
    Kugel[] kugel = new Kugel[256];

    int counter = 0;

    /**
     * All stations, including the local one; paint walks it from sl.start through next.
     */
    SpaceList sl;

    SpaceStation ys;

    String name = "";

    /**
     * paint returns at once while this is false.
     */
    boolean ok = false;

    /**
     * Set to true at the end of each paint that got past the ok check.
     */
    boolean painted = false;

    /**
     * The other station whose position and scores the status line shows; paint moves it on every
     * 30 frames.
     */
    SpaceStation findstation;

    /**
     * Frame counter modulo 30 that paces how often findstation moves on.
     */
    int findcount = 0;

    /**
     * Creates the local station at cell position x, y under the given name, puts it into sl and
     * then builds the world around it.
     */
    public XCanvas(XspaceWorldOnlineApplication xw, String name,
                   int x, int y) {
        super(xw, name, x, y);
        this.xw = xw;
        this.name = name;
        img = new ImFrameXspaceWorldOnline().img;
        h = img.getGraphics();
        // The new station's grid holds a single node (code 1) at its centre cell 15/11 of the 30
        // by 22 grid; in paint, modules dock onto it and onto each other.
        int[][] yourval = new int[30][22];
        yourval[15][11] = 1;
        slist = new SList();
        sl = new SpaceList(this);
        SpaceStation sls = new SpaceStation(yourval, x, y, name, "gamehost");
        // findstation starts at the local station, so paint's first rotation steps away from it.
        findstation = sls;
        sl.add(sls);
        ys = sls;
        // Only the non-client side opens the server socket, handing it the same station list that
        // paint reads and changes.
        if (!xw.client) {
            new SpaceServerSocket(sl, this);
        }
        // createworld runs last, after the station list and its first station exist.
        createworld();
    }

    /**
     * Records an aim for the local station found by name. xmp, ymp is the grid cell the shot
     * leaves from, and xmb, ymb is the target in pixels measured from the station's grid origin,
     * as paint's arithmetic uses them. No bullet exists until paint takes up the flags.
     */
    public void shoot(int xmp, int ymp, int xmb, int ymb) {
        SpaceStation sss = sl.getStation(name);
        sss.xmp = xmp;
        sss.ymp = ymp;
        sss.xmb = xmb;
        sss.ymb = ymb;
        sss.shoot = true;
        // shoottransfer is set here only on the non-client side. paint fires a station's shot only
        // while shoot and shoottransfer are both true and the station is not lost.
        if (!xw.client) {
            sss.shoottransfer = true;
        }
    }

    /**
     * Stores a bullet at world pixel x, y that moves xd, yd pixels per frame. name is the shooter:
     * paint uses it to spare the shooter's own cells and to credit kills to that station.
     */
    public void addKugel(double x, double y, double xd, double yd,
                         String name) {
        // Takes the lowest free slot, so bullets fill the array from index 0 upward.
        int i = 0;
        while ((i < 256) && (kugel[i] != null)) {
            i++;
        }
        // With all 256 slots taken, the slot given by xw.xr.get(256) is overwritten, and the
        // bullet that was there is lost.
        if (i == 256) {
            i = xw.xr.get(256);
        }
        kugel[i] = new Kugel(x, y, xd, yd, name);
    }

    /**
     * Runs one whole frame: game state advances as a side effect of drawing. Each call moves
     * objects once, so the game runs at the rate paint is called.
     */
    @Override
    public void paint(Graphics g) {
        if (!ok) {
            return;
        }
        int i;

        // sss is the viewing station; every screen coordinate below is taken relative to its
        // position.
        SpaceStation sss = sl.getStation(name);
        h.setColor(Color.black);
        // Clears the whole 800 by 600 buffer before anything is drawn.
        h.fillRect(0, 0, 800, 600);
        h.setColor(Color.white);
        // (counter + 1) % 1 is always 0, so the counter == 0 step below runs on every frame.
        counter = (counter + 1) % 1;
        // Each station drifts, is checked for leaving the sector and fires any pending shot, in
        // that order. A station that leaves the sector in this frame cannot fire in the same
        // frame.
        SpaceStation sls = sl.start;
        while (sls != null) {
            if (counter == 0) {
                // Station positions move by their drift in whole cells. The aim start x1, y1 is in
                // pixels, so it moves by 20 times the drift to stay with the station.
                sls.xpos += sls.xd;

                sls.ypos += sls.yd;

                sls.x1 += sls.xd * 20;
                sls.y1 += sls.yd * 20;

            }
            {
                // A station is marked lost for leaving the sector (loso 5) once xpos or ypos, in
                // pixels, falls below -800 or rises above sizex * 20 + 800, which is 11040 for 512.
                if (sls.xpos * 20 < -800) {
                    sls.loso = 5;
                }
                if (sls.ypos * 20 < -800) {
                    sls.loso = 5;
                }
                if (sls.xpos * 20 > sizex * 20 + 800) {
                    sls.loso = 5;
                }
                if (sls.ypos * 20 > sizey * 20 + 800) {
                    sls.loso = 5;
                }
            }
            if (sls.shoot && (sls.loso == 0) && sls.shoottransfer) {
                sls.shoot = false;
                sls.shoottransfer = false;
                // The shot starts at the centre of the aiming cell in world pixels: with xpos 100
                // and xmp 15, x1 = 300 + 10 + 2000 = 2310.
                sls.x1 = sls.xmp * 20 + 10 + sls.xpos * 20;
                sls.y1 = sls.ymp * 20 + 10 + sls.ypos * 20;
                // x2, y2 is the vector from the aiming cell's corner to the target. Dividing by
                // its length and multiplying by 10 gives every bullet a speed of 10 pixels per
                // frame: xmb 400, xmp 15, ymb 220 and ymp 11 give (100, 0), which becomes (10, 0).
                sls.x2 = sls.xmb - sls.xmp * 20;
                sls.y2 = sls.ymb - sls.ymp * 20;
                double diff = Math.sqrt(sls.x2 * sls.x2 +
                                        sls.y2 * sls.y2);
                sls.x2 = sls.x2 / diff * 10;
                sls.y2 = sls.y2 / diff * 10;
                addKugel(sls.x1, sls.y1, sls.x2, sls.y2, sls.name);
            }
            sls = sls.next;
        }
        // Draws each star inside a 600 by 600 pixel square from the viewer's top-left corner. The
        // +20+80 and +20+60 terms add the 20-pixel frame border and the buffer's 80/60 shift.
        for (i = 0; i < 2048; i++) {
            if ((starsx[i] >= sss.xpos * 20) &&
                (starsx[i] < sss.xpos * 20 + 600) &&
                (starsy[i] >= sss.ypos * 20) &&
                (starsy[i] < sss.ypos * 20 + 600)) {
                h.drawRect(starsx[i] - sss.xpos * 20 + 20 + 80,
                             starsy[i] - sss.ypos * 20 + 20 + 60, 1, 1);
            }
        }
        // Bullets move and age before the hit test, so hits are tested at the new positions.
        for (i = 0; i < 256; i++) {
            if (kugel[i] != null) {
                kugel[i].xpos += kugel[i].xdrift;

                kugel[i].ypos += kugel[i].ydrift;

                kugel[i].age--;
                if (kugel[i].age < 0) {
                    kugel[i] = null;
                }
            }
        }
        // A bullet hits a station when the grid cell it lies in is occupied; it never hits the
        // station whose name it carries. Scanning every cell and comparing with px, py, in place
        // of indexing values[px][py], means a bullet outside the 30 by 22 grid matches no cell.
        for (i = 0; i < 256; i++) {
            sls = sl.start;
            while (sls != null) {
                if ((kugel[i] != null) &&
                    (!kugel[i].name.equals(sls.name))) {
                    // The cast happens before the division, so a bullet at x 2315 lies in world
                    // cell 115, which is column 15 for a station at xpos 100.
                    int px = (int) kugel[i].xpos / 20 - sls.xpos;
                    int py = (int) kugel[i].ypos / 20 - sls.ypos;
                    for (int x = 0; x < 30; x++) {
                        for (int y = 0; y < 22; y++) {
                            if ((sls.values[x][y] != 0) && (px == x) &&
                                (py == y)) {
                                // loso 2 marks the station as lost to a hit, and the bullet is
                                // used up.
                                sls.loso = 2;
                                kugel[i] = null;
                            }
                        }
                    }

                }
                sls = sls.next;
            }
        }
        // Lists the other stations that show at least one tile in the viewer's window; a station
        // whose tiles are all outside it is left out.
        String onscreen = "On Screen: ";
        sls = sl.start;
        while (sls != null) {
            // named makes sure each other station is named at most once in the on-screen list,
            // as soon as any one of its cells is drawn in the viewer's window.
            boolean named = false;
            for (int x = 0; x < 30; x++) {
                for (int y = 0; y < 22; y++) {
                    // xd, yd is the other station's offset from the viewer in cells. Its cell x, y
                    // shows only when xd + x lies in 0..29 and yd + y in 0..21: with the other
                    // station at xpos 110 and the viewer at 100, its cell 5 lands in column 15.
                    int xd = sls.xpos - sss.xpos;
                    int yd = sls.ypos - sss.ypos;
                    if ((xd + x >= 0) && (xd + x < 30) && (yd + y >= 0) &&
                        (yd + y < 22)) {
                        boolean drawn = false;

                        // Grid codes 1 to 6 pick the node, left-right tunnel, up-down tunnel,
                        // endlab, solar and cannon images; 0 and any other value draw nothing.
                        if (sls.values[x][y] == 1) {
                            drawn = true;
                            h.drawImage(xw.node,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }

                        if (sls.values[x][y] == 2) {
                            drawn = true;
                            h.drawImage(xw.tunnellr,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }

                        if (sls.values[x][y] == 3) {
                            drawn = true;
                            h.drawImage(xw.tunnelou,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }

                        if (sls.values[x][y] == 4) {
                            drawn = true;
                            h.drawImage(xw.endlab,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }

                        if (sls.values[x][y] == 5) {
                            drawn = true;
                            h.drawImage(xw.solar,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }

                        if (sls.values[x][y] == 6) {
                            drawn = true;
                            h.drawImage(xw.cannon,
                                          (xd + x) * 20 + 20 + 80,
                                          (yd + y) * 20 + 20 + 60, this);
                        }
                        // The viewer never lists itself, and a station that is lost gets a (lost)
                        // tag.
                        if ((sls != sss) && drawn && !named) {
                            named = true;
                            if (sls.loso == 0) {
                                onscreen += sls.name + " ";
                            } else {
                                onscreen += sls.name + " (lost) ";
                            }
                        }
                    }
                }
            }
            sls = sls.next;
        }

        // Free objects are handled by type range: types up to 10 are modules at cell positions, 11
        // to 20 are enemies and 21 to 30 are comets at pixel positions. Inactive objects are
        // skipped, so they are neither drawn nor moved.
        SpaceObject slo = slist.start;
        while (slo != null) {
            if (!slo.inactive) {
                if (slo.type <= 10) {
                    sls = sl.start;
                    while (sls != null) {
                        // A module acts only on stations that are not lost and whose 30 by 22 grid
                        // area covers its cell.
                        if ((sls.loso == 0) && (slo.x >= sls.xpos) &&
                            (slo.y >= sls.ypos) && (slo.x < sls.xpos + 30) &&
                            (slo.y < sls.ypos + 22)) {
                            // It is drawn only when it also lies in the viewer's window, and this
                            // happens inside the station loop, so it is drawn once for each such
                            // station covering it.
                            if ((slo.x >= sss.xpos) && (slo.y >= sss.ypos) &&
                                (slo.x < sss.xpos + 30) &&
                                (slo.y < sss.ypos + 22)) {

                                // The screen position (slo.x - sss.xpos + 1) * 20 + 80 equals the
                                // station tile formula (xd + x) * 20 + 20 + 80, so modules line up
                                // with grid tiles.
                                if (slo.type == 1) {
                                    h.drawImage(xw.node,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                } else if (slo.type == 2) {
                                    h.drawImage(xw.tunnellr,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                } else if (slo.type == 3) {
                                    h.drawImage(xw.tunnelou,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                } else if (slo.type == 4) {
                                    h.drawImage(xw.endlab,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                } else if (slo.type == 5) {
                                    h.drawImage(xw.solar,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                } else if (slo.type == 6) {
                                    h.drawImage(xw.cannon,
                                                  (slo.x - sss.xpos + 1) * 20 +
                                                  80,
                                                  (slo.y - sss.ypos + 1) * 20 +
                                                  60,
                                                  this);
                                }
                            }
                            int px = slo.x - sls.xpos;
                            int py = slo.y - sls.ypos;
                            // A module landing on an occupied cell crashes the station (loso 1)
                            // and stays active, so it keeps affecting other stations.
                            if (sls.values[px][py] != 0) {
                                sls.loso = 1;
                            } else {
                                // a module docks onto a neighbouring node or matching tunnel, and
                                // counts once
                                if (!slo.inactive && (px - 1 >= 0) &&
                                    (((sls.values[px - 1][py] == 1) &&
                                      (slo.type != 3)) ||
                                     ((sls.values[px - 1][py] == 2) &&
                                      (slo.type != 3)))) {
                                    // The module's type becomes the cell code, so a docked module
                                    // is drawn and collides like the station's own cells, and
                                    // other modules can dock onto it.
                                    sls.values[px][py] = slo.type;
                                    slo.inactive = true;
                                    sls.modules++;
                                }
                                if (!slo.inactive && (px + 1 < 30) &&
                                    (((sls.values[px + 1][py] == 1) &&
                                      (slo.type != 3)) ||
                                     ((sls.values[px + 1][py] == 2) &&
                                      (slo.type != 3)))) {
                                    sls.values[px][py] = slo.type;
                                    slo.inactive = true;
                                    sls.modules++;
                                }
                                // Up and down neighbours accept a node or an up-down tunnel (code
                                // 3) and refuse a left-right tunnel module (type 2). This mirrors
                                // the left and right checks, which take code 1 or 2 and refuse
                                // type 3.
                                if (!slo.inactive && (py - 1 >= 0) &&
                                    (((sls.values[px][py - 1] == 1) &&
                                      (slo.type != 2)) ||
                                     ((sls.values[px][py - 1] == 3) &&
                                      (slo.type != 2)))) {
                                    sls.values[px][py] = slo.type;
                                    slo.inactive = true;
                                    sls.modules++;
                                }
                                if (!slo.inactive && (py + 1 < 22) &&
                                    (((sls.values[px][py + 1] == 1) &&
                                      (slo.type != 2)) ||
                                     ((sls.values[px][py + 1] == 3) &&
                                      (slo.type != 2)))) {
                                    sls.values[px][py] = slo.type;
                                    slo.inactive = true;
                                    sls.modules++;
                                }
                            }
                        }
                        sls = sls.next;
                    }
                } else if (slo.type <= 20) {
                    sls = sl.start;
                    // movenow keeps the drift step to one per frame, taken during the first
                    // station pass that finds the enemy still active; stations later in the list
                    // test the moved position.
                    boolean movenow = false;
                    while (sls != null) {
                        // The enemy counts as inside a station when its pixel position lies in the
                        // station's 600 by 440 pixel area, which is the 30 by 22 grid at 20 pixels
                        // a cell.
                        if (!slo.inactive && slo.xpos >= sls.xpos * 20) {
                            if (slo.ypos >= sls.ypos * 20) {
                                if (slo.xpos < sls.xpos * 20 + 600) {
                                    if (slo.ypos < sls.ypos * 20 + 440) {
                                        int px = (int) (slo.xpos / 20) -
                                            sls.xpos;
                                        int py = (int) (slo.ypos / 20) -
                                            sls.ypos;
                                        // Touching an occupied cell crashes the station (loso 3)
                                        // and removes the enemy. Unlike the module case, stations
                                        // that are already lost are not skipped here.
                                        if (sls.values[px][py] != 0) {
                                            sls.loso = 3;
                                            slo.inactive = true;
                                        }
                                        // The drawing and the firing chance run once for each
                                        // station whose area holds the enemy, provided it is also
                                        // in the viewer's window.
                                        if (!slo.inactive &&
                                            slo.xpos >= sss.xpos * 20) {
                                            if (slo.ypos >= sss.ypos * 20) {
                                                if (slo.xpos <
                                                    (sss.xpos * 20 +
                                                     600)) {
                                                    if (slo.ypos <
                                                        (sss.ypos * 20 +
                                                         440)) {
                                                        // Types 11 to 15 pick the sprites gegner to gegner5;
                                                        // the +80+20 and +60+20 offsets match the tile
                                                        // placement.
                                                        if (slo.type == 11) {
                                                            h.drawImage(xw.
                                                                gegner,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 12) {
                                                            h.drawImage(xw.
                                                                gegner2,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 13) {
                                                            h.drawImage(xw.
                                                                gegner3,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 14) {
                                                            h.drawImage(xw.
                                                                gegner4,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 15) {
                                                            h.drawImage(xw.
                                                                gegner5,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        // The enemy fires when xw.xr.get(10) is below 1. The
                                                        // bullet starts at offset 10,10 inside the sprite,
                                                        // moves at twice the enemy's drift and carries the
                                                        // name gegner, so it can hit every station whose
                                                        // name differs from that.
                                                        if (xw.xr.get(10) < 1) {
                                                            addKugel(slo.xpos +
                                                                10, slo.ypos +
                                                                10,
                                                                slo.xdrift * 2,
                                                                slo.ydrift * 2,
                                                                "gegner");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (!slo.inactive) {
                            // move only once per frame, not once per station
                            if (!movenow) {
                                movenow = true;
                                slo.xpos += slo.xdrift;
                                slo.ypos += slo.ydrift;
                                // The drift flips once the position leaves 0..sizex * 20, so the
                                // object turns back: xpos 2 with drift -5 reaches -3, the drift
                                // becomes +5 and the next frame is back at 2.
                                if (slo.xpos < 0) {
                                    slo.xdrift = -slo.xdrift;
                                }
                                if (slo.ypos < 0) {
                                    slo.ydrift = -slo.ydrift;
                                }
                                if (slo.xpos > sizex * 20) {
                                    slo.xdrift = -slo.xdrift;
                                }
                                if (slo.ypos > sizey * 20) {
                                    slo.ydrift = -slo.ydrift;
                                }
                            }
                            // Bullets named after this station that lie in the 20 by 20 pixel box
                            // at the enemy's position kill it, free the bullet and raise that
                            // station's gegners, so each kill goes to the shooter.
                            for (int i2 = 0; i2 < 256; i2++) {
                                if ((kugel[i2] != null) &&
                                    (sls.name.equals(kugel[i2].name))) {
                                    if (kugel[i2].xpos >= slo.xpos) {
                                        if (kugel[i2].ypos >= slo.ypos) {
                                            if (kugel[i2].xpos <
                                                slo.xpos + 20) {
                                                if (kugel[i2].ypos <
                                                    slo.ypos + 20) {
                                                    slo.inactive = true;
                                                    sls.gegners++;
                                                    kugel[i2] = null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        sls = sls.next;
                    }
                } else if (slo.type <= 30) {
                    // Comets follow the enemy logic, with loso 4 on a crash, no firing, komets as
                    // the kill counter and sprites komet to komet5 for types 21 to 25.
                    sls = sl.start;
                    boolean movenow = false;
                    while (sls != null) {
                        if (!slo.inactive && slo.xpos >= sls.xpos * 20) {
                            if (slo.ypos >= sls.ypos * 20) {
                                if (slo.xpos < sls.xpos * 20 + 600) {
                                    if (slo.ypos < sls.ypos * 20 + 440) {
                                        int px = (int) (slo.xpos / 20) -
                                            sls.xpos;
                                        int py = (int) (slo.ypos / 20) -
                                            sls.ypos;
                                        // Touching an occupied cell crashes the station with loso
                                        // 4 and removes the comet.
                                        if (sls.values[px][py] != 0) {
                                            sls.loso = 4;
                                            slo.inactive = true;
                                        }
                                        if (!slo.inactive &&
                                            slo.xpos >= sss.xpos * 20) {
                                            if (slo.ypos >= sss.ypos * 20) {
                                                if (slo.xpos <
                                                    (sss.xpos * 20 +
                                                     600)) {
                                                    if (slo.ypos <
                                                        (sss.ypos * 20 +
                                                         440)) {
                                                        if (slo.type == 21) {
                                                            h.drawImage(xw.
                                                                komet,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 22) {
                                                            h.drawImage(xw.
                                                                komet2,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 23) {
                                                            h.drawImage(xw.
                                                                komet3,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 24) {
                                                            h.drawImage(xw.
                                                                komet4,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                        if (slo.type == 25) {
                                                            h.drawImage(xw.
                                                                komet5,
                                                                (int) (slo.
                                                                xpos -
                                                                sss.xpos * 20 +
                                                                80 + 20),
                                                                (int) (slo.
                                                                ypos -
                                                                sss.ypos * 20 +
                                                                60 + 20), this);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (!slo.inactive) {
                            // move only once per frame, not once per station
                            if (!movenow) {
                                movenow = true;
                                slo.xpos += slo.xdrift;
                                slo.ypos += slo.ydrift;
                                if (slo.xpos < 0) {
                                    slo.xdrift = -slo.xdrift;
                                }
                                if (slo.ypos < 0) {
                                    slo.ydrift = -slo.ydrift;
                                }
                                if (slo.xpos > sizex * 20) {
                                    slo.xdrift = -slo.xdrift;
                                }
                                if (slo.ypos > sizey * 20) {
                                    slo.ydrift = -slo.ydrift;
                                }
                            }
                            // A comet is killed by the station whose own bullet lies in its 20 by
                            // 20 pixel box, and the kill is credited to that station's komets.
                            for (int i2 = 0; i2 < 256; i2++) {
                                if ((kugel[i2] != null) &&
                                    (sls.name.equals(kugel[i2].name))) {
                                    if (kugel[i2].xpos >= slo.xpos) {
                                        if (kugel[i2].ypos >= slo.ypos) {
                                            if (kugel[i2].xpos <
                                                slo.xpos + 20) {
                                                if (kugel[i2].ypos <
                                                    slo.ypos + 20) {
                                                    slo.inactive = true;
                                                    sls.komets++;
                                                    kugel[i2] = null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        sls = sls.next;
                    }
                }
            }
            slo = slo.next;
        }
        // The aim line is drawn in black from the shot start x1, y1 along x2, y2; after a shot,
        // that vector has length 10.
        h.setColor(Color.black);
        h.drawLine((int)
                         (sss.x1 + 20 + 80 - sss.xpos * 20),
                         (int) (sss.y1 + 20 + 60 -
                                      sss.ypos * 20),
                         (int) (sss.x1 + sss.x2 + 20 + 80 -
                                      sss.xpos * 20),
                         (int) (sss.y1 + sss.y2 + 20 +
                                      60 - sss.ypos * 20));
        h.setColor(Color.white);
        // Bullets inside the viewer's 600 by 440 pixel window are drawn as 4 by 4 discs centred on
        // their position by the -2 offsets.
        for (i = 0; i < 256; i++) {
            if (kugel[i] != null) {
                if ((kugel[i].xpos >= sss.xpos * 20) &&
                    (kugel[i].ypos >= sss.ypos * 20) &&
                    (kugel[i].xpos < (sss.xpos * 20 + 600)) &&
                    (kugel[i].ypos < (sss.ypos * 20 + 440))) {
                    h.fillOval((int) (kugel[i].xpos) - 2 -
                                     sss.xpos * 20 + 20 + 80,
                                     (int) (kugel[i].ypos) - 2 -
                                     sss.ypos * 20 + 20 + 60, 4,
                                     4);
                }
            }
        }
        // A station that is not lost shows its module, enemy and comet counts; one that is lost
        // shows the message for its loso code instead.
        if (sss.loso == 0) {
            h.drawString("Module: " + sss.modules + " Gegner: " +
                               sss.gegners + " Kometen: " +
                               sss.komets, 100, 100);
            // Winning needs at least 101 modules, 100 enemy kills and 100 comet kills; createworld
            // places exactly 100 comets.
            if ((sss.loso == 0) && (sss.modules >= 101) &&
                (sss.gegners >= 100) && (sss.komets >= 100)) {
                h.drawString("Gewonnen! Alles erledigt!", 100, 145);
            }
        } else {
            // Loss codes: 5 leaving the sector, 2 an enemy hit by a bullet, 1 a crash with a
            // module, 3 a crash with an enemy, 4 a crash with a comet.
            if (sss.loso == 5) {
                h.drawString("Verloren: Verlassen des Raumsektors!", 100, 100);
            }
            if (sss.loso == 2) {
                h.drawString("Verloren: Gegnerischer Treffer!", 100, 100);
            }
            if (sss.loso == 1) {
                h.drawString("Verloren: Crash mit Modul!", 100, 100);
            }
            if (sss.loso == 3) {
                h.drawString("Verloren: Crash mit Gegner!", 100, 100);
            }
            if (sss.loso == 4) {
                h.drawString("Verloren: Crash mit Komet!", 100, 100);
            }
        }
        if (onscreen.equals("On Screen: ")) {
            onscreen += "alone";
        }
        h.drawString(onscreen, 100, 115);
        // Positions are shown as (xpos + 15) / 20 and (ypos + 11) / 20, the grid centre cell in
        // coarse 20-cell units: xpos 100 and ypos 100 show 5/5.
        String yourpos = "Your Position: " + ((sss.xpos + 15) / 20) +
            "/" + ((sss.ypos + 11) / 20);
        // Every 30th frame findstation moves to the next station, wrapping to sl.start and
        // skipping the viewer. When the viewer is the only station it wraps back to the viewer,
        // and no other position is shown.
        findcount = (findcount + 1) % 30;
        if (findcount == 0) {
            findstation = findstation.next;
            if (findstation == null) {
                findstation = sl.start;
            }
            if (findstation == sss) {
                findstation = findstation.next;
                if (findstation == null) {
                    findstation = sl.start;
                }
            }
        }
        String otherpos = "";
        String otherlost = "";
        // Only another station adds its position, a (lost) tag when its loso is above 0, and its
        // three counts to the status line.
        if (findstation != sss) {
            if (findstation.loso > 0) {
                otherlost = " (lost)";
            }
            yourpos += ", Position of " + findstation.name + otherlost + ": " +
                ((findstation.xpos + 15) / 20) +
                "/" + ((findstation.ypos + 11) / 20);
            otherpos = " (Module: " + findstation.modules +
                ", Gegner: " +
                findstation.gegners + ", Kometen: " + findstation.komets +
                ")";
        }
        h.drawString(yourpos + otherpos, 100, 130);
        // After the -80,-60 blit, the dark grey frame covers x 0 to 20 and 620 to 640 and y 0 to
        // 20 and 460 to 480. That leaves a 600 by 440 field, exactly the 30 by 22 cell window.
        h.setColor(Color.darkGray);
        h.fillRect(80, 60, 640, 20);
        h.fillRect(80, 520, 640, 20);
        h.fillRect(80, 60, 20, 540);
        h.fillRect(700, 60, 20, 540);
        // Drawing at -80, -60 cancels the 80/60 shift used for every buffer coordinate.
        g.drawImage(img, -80, -60, this);
        painted = true;
    }


    /**
     * Fills the world with stars, 400 modules at cell positions, and 200 enemies and 100 comets at
     * pixel positions with drift of fixed speed. It only adds to slist and never clears it.
     */
    public void createworld() {
        for (int i = 0; i < 2048; i++) {
            starsx[i] = xw.xr.get(sizex * 20);
            starsy[i] = xw.xr.get(sizey * 20);
        }
        for (int i = 0; i < 400; i++) {
            int type = 1 + xw.xr.get(6);
            int x = xw.xr.get(sizex);
            int y = xw.xr.get(sizey);
            SpaceObject slo = new SpaceObject();
            slo.type = type;
            slo.x = x;
            slo.y = y;
            slist.add(slo);
        }
        for (int i = 0; i < 200; i++) {
            int type = 11 + xw.xr.get(5);
            double xpos = xw.xr.get(sizex * 20);
            double ypos = xw.xr.get(sizey * 20);
            // xw.xr.get(1000) is taken as thousandths of a full turn: 250 gives the angle pi/2 and
            // a drift of about (0, 5), so each enemy moves 5 pixels per frame in its chosen
            // direction.
            double angle = xw.xr.get(1000) * 2 * Math.PI / 1000;
            double xdrift = Math.cos(angle) * 5;
            double ydrift = Math.sin(angle) * 5;
            SpaceObject slo = new SpaceObject();
            slo.type = type;
            slo.xpos = xpos;
            slo.ypos = ypos;
            slo.xdrift = xdrift;
            slo.ydrift = ydrift;
            slist.add(slo);
        }

        for (int i = 0; i < 100; i++) {
            int type = 21 + xw.xr.get(5);
            double xpos = xw.xr.get(sizex * 20);
            double ypos = xw.xr.get(sizey * 20);
            double angle = xw.xr.get(1000) * 2 * Math.PI / 1000;
            // Comets drift 3 pixels per frame, slower than the enemies' 5.
            double xdrift = Math.cos(angle) * 3;
            double ydrift = Math.sin(angle) * 3;
            SpaceObject slo = new SpaceObject();
            slo.type = type;
            slo.xpos = xpos;
            slo.ypos = ypos;
            slo.xdrift = xdrift;
            slo.ydrift = ydrift;
            slist.add(slo);
        }
    }

    /**
     * Lays out a new star field from xw.xr. Modules, enemies and comets in slist stay as they are.
     */
    public void createworldb() {
        for (int i = 0; i < 2048; i++) {
            starsx[i] = xw.xr.get(sizex * 20);
            starsy[i] = xw.xr.get(sizey * 20);
        }
    }

}
