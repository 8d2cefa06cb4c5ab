/*
 * Connects to a game server on port 2345 and keeps a local world in step with it over a line-based
 * text protocol. A thread started by the constructor sends the player name and reads back a name,
 * slot number, random seed and counter. It then builds the world window, loads space objects and
 * other stations, and loops: send own state, read every station's state, repaint, and wait for the
 * canvas to report the frame painted. Any exception ends the session and retitles the window.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

class SpaceClient implements Runnable {

    Thread thread;
    XspaceWorldOnlineApplication xw;
    String ip;
    String name;
    Socket so;
    InputStream is;
    BufferedReader dis;
    OutputStream os;
    PrintStream ps;
    int number;
    long time;
    long lcount;
    int scount;
    boolean running = true;

    public SpaceClient(String ip, String name) {
        this.ip = ip;
        this.name = name;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Seeds the world's XRandom with the server's time and counter so local randomness matches the
     * server. It then reads an object count followed by eight lines per object: type, x, y as
     * ints, then xpos, ypos, xdrift, ydrift as doubles, then the inactive flag.
     */
    public void runcontentclient1() throws Exception {

        xw.xr = new XRandom(time);
        xw.xc.slist = new SList();
        xw.xc.createworldb();
        xw.xr.lcount = lcount;
        xw.xr.gleich();

        String s = dis.readLine();
        scount = Integer.parseInt(s);

        // space objects
        for (int i = 0; i < scount; i++) {
            SpaceObject zw = new SpaceObject();
            s = dis.readLine();
            zw.type = Integer.parseInt(s);
            s = dis.readLine();
            zw.x = Integer.parseInt(s);
            s = dis.readLine();
            zw.y = Integer.parseInt(s);
            s = dis.readLine();
            zw.xpos = Double.parseDouble(s);
            s = dis.readLine();
            zw.ypos = Double.parseDouble(s);
            s = dis.readLine();
            zw.xdrift = Double.parseDouble(s);
            s = dis.readLine();
            zw.ydrift = Double.parseDouble(s);
            s = dis.readLine();
            // Only the exact text "true" sets the flag; any other line, including end of stream,
            // clears it.
            if ("true".equals(s)) {
                zw.inactive = true;
            } else {
                zw.inactive = false;
            }

            xw.xc.slist.add(zw);
        }
    }

    /**
     * Reads stations for as long as the marker line is "next". Each station sends its name, a
     * second name, x and y, and then 30×22 = 660 grid values row by row. A parse failure throws to
     * run, which ends the session.
     */
    public void runcontentclient2() throws Exception {
        String st = dis.readLine();
        while ("next".equals(st)) {
            String name = dis.readLine();
            String name0 = dis.readLine();
            String sx = dis.readLine();
            int x = Integer.parseInt(sx);
            String sy = dis.readLine();
            int y = Integer.parseInt(sy);
            SpaceStation zw = null;
            if (zw == null) {
                int[][] a = new int[30][22];
                for (int i = 0; i < 30; i++) {
                    for (int j = 0; j < 22; j++) {
                        st = dis.readLine();
                        a[i][j] = Integer.parseInt(st);
                    }
                }
                zw = new SpaceStation(a, x, y, name, name0);
                // The station carrying this client's own name is skipped.
                if (!this.name.equals(name)) {
                    xw.xc.sl.add(zw);
                }
            }
            st = dis.readLine();
        }
    }

    /**
     * Sends sixteen lines of own state in a fixed order that the server must read in the same
     * order. A pending shot also sets shoottransfer.
     */
    public void runcontentclient3() throws Exception {
        xw.xc.ys.xd = xw.xd;
        xw.xc.ys.yd = xw.yd;
        ps.println("" + xw.xc.ys.xd);
        ps.println("" + xw.xc.ys.yd);
        ps.println("" + xw.xc.ys.shoot);
        if (xw.xc.ys.shoot) {
            xw.xc.ys.shoottransfer = true;
        }
        ps.println("" + xw.xc.ys.loso);
        ps.println("" + xw.xc.ys.xmb);
        ps.println("" + xw.xc.ys.ymb);
        ps.println("" + xw.xc.ys.xmp);
        ps.println("" + xw.xc.ys.ymp);
        ps.println("" + xw.xc.ys.x1);
        ps.println("" + xw.xc.ys.y1);
        ps.println("" + xw.xc.ys.x2);
        ps.println("" + xw.xc.ys.y2);
        ps.println("" + xw.xc.ys.modules);
        ps.println("" + xw.xc.ys.gegners);
        ps.println("" + xw.xc.ys.komets);
        // SPACESTATION
        String st = dis.readLine();
        // Stations arrive while the marker is "nextone". An unknown name creates a placeholder
        // whose grid holds a single 1 at the centre, placed with the same 245 + slot·22 rule run
        // uses for this client.
        while ("nextone".equals(st)) {
            String name = dis.readLine();
            String name0 = dis.readLine();
            String sx = dis.readLine();
            int x = Integer.parseInt(sx);
            SpaceStation zw = xw.xc.sl.getStation(name);
            if (zw == null) {
                int[][] a = new int[30][22];
                a[15][11] = 1;
                zw = new SpaceStation(a, 241, 245 + x * 22, name, name0);
                xw.xc.sl.add(zw);
            }
            st = dis.readLine();
            zw.xd = Integer.parseInt(st);
            st = dis.readLine();
            zw.yd = Integer.parseInt(st);
            st = dis.readLine();
            // A non-"true" value clears shoot but leaves shoottransfer as it was.
            if ("true".equals(st)) {
                zw.shoot = true;
                zw.shoottransfer = true;
            } else {
                zw.shoot = false;
            }
            st = dis.readLine();
            zw.loso = Integer.parseInt(st);
            st = dis.readLine();
            zw.xmb = Integer.parseInt(st);
            st = dis.readLine();
            zw.ymb = Integer.parseInt(st);
            st = dis.readLine();
            zw.xmp = Integer.parseInt(st);
            st = dis.readLine();
            zw.ymp = Integer.parseInt(st);
            st = dis.readLine();
            zw.x1 = Double.parseDouble(st);
            st = dis.readLine();
            zw.y1 = Double.parseDouble(st);
            st = dis.readLine();
            zw.x2 = Double.parseDouble(st);
            st = dis.readLine();
            zw.y2 = Double.parseDouble(st);
            st = dis.readLine();
            zw.modules = Integer.parseInt(st);
            st = dis.readLine();
            zw.gegners = Integer.parseInt(st);
            st = dis.readLine();
            zw.komets = Integer.parseInt(st);
            st = dis.readLine();
        }
        // Clearing painted makes the loop in run wait until the canvas sets it again.
        xw.xc.painted = false;

        xw.xc.ok = true;
    }

    /**
     * The handshake order must match the server: name out, then name, slot number, time and
     * counter in. The world only starts once xc and its ys exist, polled every 10 ms. Each frame
     * then waits for painted before clearing ok.
     */
    public void run() {
        try {
            so = new Socket(ip, 2345);
            is = so.getInputStream();
            dis = new BufferedReader(new InputStreamReader(is));
            os = so.getOutputStream();
            ps = new PrintStream(os);
            ps.println(name);
            name = dis.readLine();
            String number = dis.readLine();
            this.number = Integer.parseInt(number);
            String time = dis.readLine();
            this.time = Long.parseLong(time);
            String lcount = dis.readLine();
            this.lcount = Long.parseLong(lcount);

            // The slot number offsets the window vertically by 22 px per slot.
            xw = new XspaceWorldOnlineApplication(name, 241, 245 + this.number * 22, true, 0);

            xw.xc.runcontentclient1(this);

            while (xw.xc == null || xw.xc.ys == null) {
                Thread.sleep(10);
            }

            xw.xc.runcontentclient2(this);
            while (running) {

                xw.xc.runcontentclient3(this);
                xw.xc.paintb();
                xw.xc.repaint();
                Thread.sleep(8);
                while (!xw.xc.painted) {
                    Thread.sleep(1);
                }
                xw.xc.ok = false;
            }

        } catch (Exception e) {
            e.printStackTrace(System.out);
            if (xw != null) {
                xw.setTitle("connection lost");
            }
        }
        try {
            so.close();
        } catch (Exception e) {
        }
    }
}
