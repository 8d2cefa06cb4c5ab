/*
 * Runs a grid bomb game on a 30 by 22 board of 20-pixel cells held in levground. A background
 * thread calls repaint every 100 ms. Each paint pass loads a level when the last one is finished,
 * draws the tiles into an off-screen image, moves and respawns enemies, counts down bombs and
 * draws their blasts, then copies the image onto the panel. The movement methods, paint, newBomb
 * and loadNewLevel all read or write the same levground array, where tile codes 0 to 5 mean floor,
 * stone, hard stone, enemy start, bomb and player start.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *
 * Diese Klasse stellt den eigentlichen Bereich zur Verfuegung, in dem das Spielgeschehen ablaeuft
 *
 */

class DframeDynamite extends JPanel implements Runnable {

    Thread t;
    ImageFrameDynamite ifr;
    Graphics h;
    Image img;
    Image boden;
    Image stone, hardstone, gegneri, bomb, player;
    /**
     * Starts true so that the first paint call loads the first level.
     */
    boolean completed = true;
    boolean gameover;
    /**
     * Holds the number of lines read from lev.ini, which bounds curlev, the index of the next
     * level that loadNewLevel will open.
     */
    int levs;
    int curlev;
    /**
     * Tile codes indexed [column][row], so the board covers 600x440 pixels.
     */
    int[][] levground = new int[30][22];
    Vector<Object> levels = new Vector<Object>();
    Vector<Object> bombs = new Vector<Object>();
    Vector<Object> gegner = new Vector<Object>();
    /**
     * The player position is kept in pixels and stays a multiple of 20, so dividing by 20 gives
     * the cell.
     */
    int xpos;
    int ypos;
    MediaTracker tracker;
    boolean running = true;
	private static final long serialVersionUID = 2385300190961685461L;

/**
     * Initialisiert die Zeichenflaeche und startet den zugehoerigen Thread
     *
     *@param core Uebergibt einen Zeiger auf die ImageFrameDynamite-Klasse
     */

public DframeDynamite(ImageFrameDynamite core) {
        this.setSize(600,480);
        boden = Dynamite.getImage("boden.gif");
        stone = Dynamite.getImage("stone.gif");
        hardstone = Dynamite.getImage("hardstone.gif");
        gegneri = Dynamite.getImage("gegner.gif");
        bomb = Dynamite.getImage("bomb.gif");
        player = Dynamite.getImage("player.gif");
        tracker = new MediaTracker(this);
        tracker.addImage(stone,0);
        tracker.addImage(hardstone,0);
        tracker.addImage(gegneri,0);
        tracker.addImage(bomb,0);
        tracker.addImage(player,0);
        // Any exception is swallowed, so construction goes on even if loading is interrupted.
        try {
            tracker.waitForID(0);}
        catch(Exception e) {}

        t = new Thread(this);

        // paint draws into core.img through h, so core must already have created img.
        img = core.img;
        h = img.getGraphics();
        loadLevelNames();


        // The thread starts last, so the first repaint happens after the level names are loaded.
        t.start();
}

/**
 * Erzeugt an den aktuellen Spielerkoordinaten eine neue Bombe
 */

public void bomb() {
        // Converts pixels to a cell, e.g. xpos 140 gives column 7; eigen true lets this bomb's
        // blast remove enemies.
        newBomb(xpos / 20, ypos / 20, true);
}

/**
 * Laedt die Namen der Levels in den Vektor levels
 */

public void loadLevelNames() {
        try {
            InputStream inv = Dynamite.getInputStream("lev.ini");
            BufferedReader BR = new BufferedReader(new InputStreamReader(inv));
            String zeile = "";
            // Every line, including a blank one, counts as a level name; on an exception the lines
            // read so far are kept.
            while((zeile = BR.readLine())!=null) {
                this.levels.addElement(zeile);
                levs++;
            }
            inv.close();
        }
        catch(Exception e) {}
}

/**
 * Zeichnet die Spielflaeche alle 100 ms neu, solange running gesetzt ist
 */

public void run() {

        while(running==true) {
            try {
                // Bomb timers and enemy steps are counted in these frames of about 100 ms.
                Thread.sleep(100);
                repaint();
            }
            catch(Exception e) {}
        }

}

/**
 * Leitet den Tastendruck an die Dynamite-Klasse weiter
 *
 * @param core Uebergibt einen Zeiger auf die Dynamite-Klasse
 * @param key Uebergibt einen Zeiger auf KeyEvent
 */

public synchronized void process(Dynamite core, KeyEvent key) {
    core.process(key);
}

/**Diese Methode zeichnet die Zeichenflaeche neu und wird durch die Methode repaint() aktiv*/

public synchronized void paint(Graphics g) {
        h.setColor(Color.white);
        h.fillRect(0,0,700,700);
        // Shows the win text once every listed level has been loaded and the current one is
        // finished, e.g. levs 3 and curlev 3 after the third load.
        if(curlev >=levs && completed == true) {
            h.setColor(Color.black);
            h.drawString("Game won",100,100);
            g.drawImage(img,0,0,this);
            return;
        }
        if(completed==true) {
            loadNewLevel();
            completed = false;
        }
        for(int i = 0;i<30;i++)
            for(int j=0;j<22;j++) {
                // Tile code 3 and unknown values draw nothing.
                if(levground[i][j] ==0)
                    h.drawImage(boden,i*20,j*20,this);
                if(levground[i][j] ==1)
                    h.drawImage(stone,i*20,j*20,this);
                if(levground[i][j] ==2)
                    h.drawImage(hardstone,i*20,j*20,this);
                if(levground[i][j] ==4)
                    h.drawImage(bomb,i*20,j*20,this);
                // The start marker is turned into floor on the first frame, so the player position
                // is set only once per level.
                if(levground[i][j] ==5) {
                    levground[i][j] =0;
                    h.drawImage(player,i*20,j*20,this);
                    xpos = i*20;
                    ypos = j*20;
                }
            }
        // Iterating over a copy lets newGegner add to and remove from gegner inside the loop.
        Object[] ar = gegner.toArray();
        // An empty enemy list at frame start marks the level finished, and the next paint loads
        // the next level.
        if(ar.length== 0)
            completed = true;
        for(int i =0;i<ar.length;i++) {
            Gegner sub = (Gegner)ar[i];
            // An enemy at the end of its path is swapped for a new one that starts at its newx,
            // newy cell.
            if(sub.isAmZiel() ==true) {
                newGegner(sub.newx,sub.newy);
                gegner.remove(sub);

            }
            else {
                h.drawImage(gegneri,sub.getX(),sub.getY(),this);
                // Values 0 and 1 out of 0 to 39 give a 1 in 20 chance per frame of dropping a bomb
                // that does not hit enemies.
                if((int)(Math.random()*40)<2)
                    newBomb(sub.getFieldX(),sub.getFieldY(),false);
                // With step rising from 0, the enemy stays put for three frames and from the
                // fourth on lowers pos by one each frame.
                sub.step++;
                if(sub.step>3) {
                    sub.pos--;
                    sub.setXY(sub.pos);
                }
            }
        }
        Object[] bombsar = bombs.toArray();
        for(int i = 0;i<bombsar.length;i++) {
            Bomb bome = (Bomb)bombsar[i];
            // At timer 0 the bomb is removed and its cell becomes floor again, but it still draws
            // its blast this frame.
            if(bome.timer<=0) {
                bombs.remove(bome);
                levground[bome.x][bome.y] =0;
            }
            if(bome.timer<=12) {
                // Reach grows as the timer falls: timer 12 gives 0, 11 gives 1, 4 gives 2 and 0
                // gives 3 cells beyond the bomb.
                int clver =3- bome.timer/4;
                int icl = 0;
                boolean state = true;
                // Scans rows downward from the bomb. The scan stops at the grid edge, past the
                // reach, before a hard stone, or just after the first stone, which becomes floor
                // and still counts as hit.
                for(icl=bome.y,state = true;icl<22 && state == true && icl-bome.y<=clver && levground[bome.x][icl] != 2;icl++) {
                    if(levground[bome.x][icl] ==1) {
                        state = false;
                        levground[bome.x][icl] =0;
                    }
                }
                // k, b, r and l keep the last cell each scan reached. The drawn and damaging
                // range below runs inclusively from b to k and from l to r.
                int k = icl-1;
                // Same scan upward in the bomb's column.
                for(icl = bome.y,state =true;icl>=0 && state == true && bome.y-icl<=clver && levground[bome.x][icl] != 2;icl--) {
                    if(levground[bome.x][icl] ==1) {
                        state = false;
                        levground[bome.x][icl] =0;
                    }
                }
                int b= icl+1;
                // Same scan rightward in the bomb's row.
                for(icl = bome.x,state =true;icl<30 && state == true && icl-bome.x<=clver && levground[icl][bome.y] != 2;icl++) {
                    if(levground[icl][bome.y] ==1) {
                        state = false;
                        levground[icl][bome.y] =0;
                    }
                }
                int r = icl-1;
                // Same scan leftward in the bomb's row.
                for(icl = bome.x,state =true;icl>=0 && state == true && bome.x-icl<=clver && levground[icl][bome.y] != 2;icl--) {
                    if(levground[icl][bome.y] ==1) {
                        state = false;
                        levground[icl][bome.y] =0;
                    }
                }
                int l = icl+1;
                for(int sx = l;sx<=r;sx++) {
                    // The player in any cell of the horizontal span ends the game.
                    if(sx ==xpos/20 && bome.y==ypos/20) {
                        gameover = true;
                    }
                    // Only bombs with eigen true remove enemies standing in the blast.
                    if(bome.eigen ==true) {
                        clear(sx,bome.y);
                    }

                    // 100 random 2x2 white or black specks per cell draw the blast flicker.
                    for(int spt = 0;spt<100;spt++) {
                        int tempx = (int)(Math.random()*20);
                        int tempy = (int)(Math.random()*20);
                        if((int)(Math.random()*2)==0) {
                            h.setColor(Color.white);
                            h.fillRect(sx*20+tempx,bome.y*20+tempy,2,2);
                        }
                        else {
                            h.setColor(Color.black);
                            h.fillRect(sx*20+tempx,bome.y*20+tempy,2,2);
                        }
                    }
                }

                // Here sx runs over rows of the bomb's column.
                for(int sx = b;sx<=k;sx++) {
                    if(sx ==ypos/20 && bome.x==xpos/20) {
                        gameover = true;
                    }
                    if(bome.eigen ==true) {
                        clear(bome.x,sx);
                    }

                    for(int spt = 0;spt<100;spt++) {
                        int tempx = (int)(Math.random()*20);
                        int tempy = (int)(Math.random()*20);
                        if((int)(Math.random()*2)==0) {
                            h.setColor(Color.white);
                            h.fillRect(bome.x*20+tempx,sx*20+tempy,2,2);
                        }
                        else {
                            h.setColor(Color.black);
                            h.fillRect(bome.x*20+tempx,sx*20+tempy,2,2);
                        }
                    }
                }
            }
            // The decrement comes after the checks, so timer 0 both removes the bomb and draws its
            // widest blast in the same frame.
            bome.timer--;
        }
        // Losing restarts from the first level, because curlev 0 with completed true makes the
        // next paint load index 0.
        if(gameover == true) {
            gameover = false;
            completed = true;
            curlev = 0;
        }
        h.drawImage(player,xpos,ypos,this);
        // The board is drawn 40 pixels down, below a free band at the top.
        g.drawImage(img,0,40,this);
}

/**
 * Diese Methode bewegt den Spieler nach oben
 */

public void up() {
        // The player moves only onto floor, so stones and bombs block the way.
        if(ypos-20>=0 && levground[xpos/20][(ypos-20)/20] ==0)
            ypos-=20;
}

/**
 * Diese Methode bewegt den Spieler nach unten
 */

public void down() {
        // 440 is 22 rows times 20 pixels.
        if(ypos+20<440 && levground[xpos/20][(ypos+20)/20] ==0)
            ypos+=20;
}

/**
 * Diese Methode bewegt den Spieler nach links
 */

public void left() {
        if(xpos-20>=0 && levground[(xpos-20)/20][ypos/20] ==0)
            xpos-=20;
}

/**
 * Diese Methode bewegt den Spieler nach rechts
 */

public void right() {
        // 600 is 30 columns times 20 pixels.
        if(xpos+20 <600 && levground[(xpos+20)/20][ypos/20] ==0)
            xpos+=20;
}

/**
 * Diese Methode entfernt den Gegner an der x/y-Position aus dem Level
 * @param x Xposition des Gegners
 * @param y Yposition des Gegners
 */

public void clear(int x, int y) {
        // Removes every enemy whose cell matches, not just the first.
        Object[] ar = gegner.toArray();
        for(int i = 0;i<ar.length;i++) {
            Gegner sub = (Gegner)ar[i];
            if(x==sub.getFieldX() && y==sub.getFieldY())
                gegner.remove(sub);
        }
}
/**
 * Diese Methode erzeugt eine neue Bombe
 * @param x  XPosition der Bombe
 * @param y YPosition der Bombe
 * @param eigen true =Explosion zerstoert Gegner, false = explosion zerstoert keine gegner
 */

public void newBomb(int x, int y, boolean eigen) {
        Bomb bomb = new Bomb(x,y);
        bomb.eigen = eigen;
        bombs.addElement(bomb);
        // Tile 4 blocks player moves and enemy path search until the bomb times out.
        levground[x][y] = 4;
}

/**
 * Diese Methode laedt das naechste Level
 */

public void loadNewLevel() {
        // Fresh vectors drop the enemies and bombs of the previous level.
        gegner = new Vector<Object>(); bombs = new Vector<Object>();
        // Expects curlev to be below levs; paint checks this before calling.
        String name = (String)levels.toArray()[curlev];
        try {
            InputStream inv = Dynamite.getInputStream(name);
            // Reads 660 bytes column by column, so the first 22 bytes fill column 0; past the end
            // of the stream read returns -1.
            for(int i = 0;i<30;i++)
                for(int j=0;j<22;j++)
                    levground[i][j] = inv.read();
            inv.close();
        }
        catch(Exception e) {}
        for(int i = 0;i<30;i++)
            for(int j=0;j<22;j++)
                if(levground[i][j] ==3) {
                    levground[i][j] = 0;
                    newGegner(i,j);
                }
        curlev++;

}

/**
 * Diese Methode erzeugt einen neuen Gegner
 * @param sx Start-XPosition des Gegners
 * @param sy Start-YPosition des Gegners
 */


public void newGegner(int sx, int sy) {
        // Chooses random target cells until one can be reached from sx, sy over floor, then gives
        // the new enemy the path found.
        boolean searching = true;
        Elem working = null;
        // waehlt zufaellige Zielfelder, bis eines per Breitensuche erreichbar ist
        while(searching == true) {
            boolean[][] significant = new boolean[30][22];
            int x,y;
            x = (int)(Math.random()*30);
            y = (int)(Math.random()*22);
            // Only floor or bomb cells are accepted as targets.
            if(levground[x][y] != 0 && levground[x][y] != 4)
                continue;

            // Runs a breadth-first search over floor cells, with significant marking visited
            // cells. Each Elem keeps its parent, so the target Elem leads back to the start.
            Queue que = new Queue();

            Elem e = new Elem(sx,sy,null);
            // The start cell is marked visited even when it is not floor.
            significant[sx][sy] = true;
            que.addElem(e);
            boolean state = true;
            while(state == true) {
                if(que.isEmpty() == true) {
                    break;
                }
                e = que.pop();

                // Reaching the target ends both loops, because state and searching are both
                // cleared.
                if(e.x ==x && e.y ==y) {
                    searching = false;
                    state = false;
                    working = e;
                    continue;
                }
                else {
                    // Neighbours are enqueued only if they are in range, floor and unvisited, so
                    // each cell is queued at most once.
                    if(e.x-1>=0 && levground[e.x-1][e.y] ==0 && significant[e.x-1][e.y] != true) {
                        significant[e.x-1][e.y] = true;
                        que.addElem(new Elem(e.x-1,e.y,e));
                    }
                    if(e.y-1>=0 && levground[e.x][e.y-1] ==0 && significant[e.x][e.y-1] != true) {
                        significant[e.x][e.y-1] = true;
                        que.addElem(new Elem(e.x,e.y-1,e));
                    }
                    if(e.x+1<30 && levground[e.x+1][e.y] ==0 && significant[e.x+1][e.y] != true) {
                        significant[e.x+1][e.y] = true;
                        que.addElem(new Elem(e.x+1,e.y,e));
                    }
                    if(e.y+1<22 && levground[e.x][e.y+1] ==0 && significant[e.x][e.y+1] != true) {
                        significant[e.x][e.y+1] = true;
                        que.addElem(new Elem(e.x,e.y+1,e));
                    }
                }

        }
        }
        Gegner neg = new Gegner();
        // The enemy keeps the target end of the parent chain; pos starts at the last index of the
        // path and paint counts it down.
        neg.endq = working;
        neg.waylength = neg.getWayLength();
        neg.pos = neg.waylength-1;
        neg.setXY(neg.pos);
        gegner.addElement(neg);

}
}
