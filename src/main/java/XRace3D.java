import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

//Race42's two-player race in flat-coloured 3D: a view for each player, side by side
class XRace3D extends javax.swing.JPanel implements Runnable {

    Thread t;
    OpenLevelXrace3DApplication lobby;
    String name;

    //one 3D view for each player
    EngineZoomPac3D[] view={new EngineZoomPac3D(),new EngineZoomPac3D()};

    //players' x and y-positions, drifts and time penalties, as in SCanvasRace42
    int[] px={150,150},py={100,100};
    int[] xdrift={0,0},ydrift={0,0};
    int[] wait={0,0};

    //stones of the level, 200 columns of 10
    int[][] stones=new int[200][10];

    //when one player has won, the race stops
    boolean running=true;
    String winner=null;

    //the thread runs while the level is shown
    boolean alive=true;

    public XRace3D(OpenLevelXrace3DApplication lobby,String name) {
        this.lobby=lobby;
        this.name=name;
        setLayout(null);
        for (int i=0;i<2;i++) {
            add(view[i]);
            view[i].setBounds(i*400,0,400,440);
            view[i].setOn();
        }
        newstart();
        t=new Thread(this);
        t.start();
    }

    //the level again: 10 lines of 200 characters, '1' a stone
    public synchronized void newstart() {
        try {
            InputStream in=OpenLevelXrace3DApplication.getInputStream(name);
            BufferedReader d=new BufferedReader(new InputStreamReader(in));
            for (int b=0;b<10;b++) {
                String s=d.readLine();
                for (int a=0;a<200;a++) {
                    stones[a][b]=(s.charAt(a)=='1') ? 1 : 0;
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        for (int i=0;i<2;i++) {
            px[i]=150;
            py[i]=100;
            xdrift[i]=0;
            ydrift[i]=0;
            wait[i]=0;
        }
        winner=null;
        running=true;
    }

    //a drift of -9..9, one step a key
    void drift(int[] d,int i,int step) {
        if (d[i]+step>=-9 && d[i]+step<=9) d[i]+=step;
    }

    //keys as Race42.process has them, through the lobby's keyboard mapper
    public void process(KeyEvent e) {
        int key=e.getKeyCode();
        if (lobby.km!=null && lobby.km.applyb) key=lobby.km.getKeyCode(key);
        if (key==KeyEvent.VK_UP) drift(ydrift,0,-1);
        if (key==KeyEvent.VK_LEFT) drift(xdrift,0,-1);
        if (key==KeyEvent.VK_DOWN) drift(ydrift,0,1);
        if (key==KeyEvent.VK_RIGHT) drift(xdrift,0,1);

        if (key==KeyEvent.VK_S) drift(ydrift,1,-1);
        if (key==KeyEvent.VK_Y) drift(xdrift,1,-1);
        if (key==KeyEvent.VK_X) drift(ydrift,1,1);
        if (key==KeyEvent.VK_C) drift(xdrift,1,1);

        if (key==KeyEvent.VK_SPACE || key==KeyEvent.VK_ESCAPE) newstart();
    }

    //one tick of SCanvasRace42's rules: stone hits, the track's edge, moving, the finish
    public synchronized void step() {
        if (!running) return;
        for (int i=0;i<2;i++) {
            int a=(px[i]+150)/20,b=py[i]/20;
            for (int bb=b-1;bb<=b;bb++) {
                if (a>=0 && a<200 && bb>=0 && bb<10 && stones[a][bb]==1 && py[i]<=(bb+1)*20) {
                    wait[i]=50;
                    stones[a][bb]=0;
                }
            }
            if (py[i]>200) {wait[i]=100;ydrift[i]=0;py[i]=200;}
            if (py[i]<0) {wait[i]=100;ydrift[i]=0;py[i]=0;}
            if (wait[i]==0) {
                px[i]+=xdrift[i];
                py[i]+=ydrift[i];
            } else {
                wait[i]--;
            }
        }
        for (int i=1;i>=0;i--) {
            if (px[i]+150>4000) {
                winner="Player "+(i+1)+" won";
                running=false;
            }
        }
        for (int i=0;i<2;i++) {
            String s="Player "+(i+1);
            if (wait[i]>0) s+="  Zeitstrafe: "+wait[i];
            if (winner!=null) s=winner;
            view[i].setStatus(s);
        }
    }

    //the track ahead of player i, seen from behind and above it
    void show3D(int i) {
        EngineZoomPac3D v=view[i];
        synchronized (v) {
            v.start=null;
            v.end=null;
            double cx=px[i]+150-120;
            for (int a=Math.max(0,(int)cx/20);a<200 && a*20<cx+1500;a++) {
                for (int b=0;b<10;b++) {
                    if (stones[a][b]==1) v.add(ObjectGenerator.getBox(a*20,b*20,0,a*20+20,b*20+20,20,Color.gray,Color.darkGray));
                }
            }
            //the track's edges and the finish
            for (double x=cx-cx%200+200;x<cx+1500;x+=200) {
                v.add(ObjectGenerator.getPolygon(new double[] {x,-4,0, x+200,-4,0, x+200,0,0, x,0,0},Color.black,Color.black));
                v.add(ObjectGenerator.getPolygon(new double[] {x,200,0, x+200,200,0, x+200,204,0, x,204,0},Color.black,Color.black));
            }
            if (cx<4000) v.add(ObjectGenerator.getPolygon(new double[] {4000,0,0, 4000,200,0, 4000,200,60, 4000,0,60},new Color(255,0,0),Color.black));
            Color[] c={Color.red,Color.green};
            for (int p=0;p<2;p++) {
                v.add(ObjectGenerator.getBox(px[p]+140,py[p]-10,5,px[p]+160,py[p]+10,15,c[p],Color.black));
            }
            v.transform(-cx,-py[i],-60);
            v.rotUp(0.3);
            v.move();
        }
    }

    @Override
    public void run() {
        while (alive) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
            step();
            show3D(0);
            show3D(1);
            repaint();
        }
    }

    private static final long serialVersionUID = 3376270312913318105L;
}
