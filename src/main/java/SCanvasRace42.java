import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

//class to keep image flyendes canvas
class SCanvasRace42 extends javax.swing.JPanel implements Runnable {

    Thread t;

    //image buffer to do double-buffering
    Graphics off;

    //players' x and y-positions
    int p1x=150,p2x=150,p1y=100,p2y=100;

    //movement pattern from the players' x and y-movements
    int x1drift=0,y1drift=0,x2drift=0,y2drift=0;

    //when hitting stone, time to wait (helt to be slowed down) for player 1 and 2
    int wait1=0,wait2=0;

    //2-dimensional array to place stones on level (depth: 10 fields)
    int [][] stones=new int[200][10];

    //when one player has won (reached aim) game is stopped.
    boolean running=true;

    //constructor of class
    public SCanvasRace42() {
        //create new thread
        t=new Thread(this);

        //initialise image buffer to use double-buffering
        off = Race42Application.img.getGraphics();

        //randomly distribute stones over each level's spot
        for (int a=0;a<200;a++) {
            for (int b=0;b<10;b++) {
                // Each cell gets a stone with a chance of about one in ten, because
                // (int)(random*10) is 0 for one of ten equal ranges.
                if ((int) (Math.random()*10) == 0) {
                    // Only stones are set here; the other cells keep the array's default 0.
                    stones[a][b]=1;
                }
            }
        }

        //start thread
        t.start();
    }

    //starts anew when finished, com pletely set all fields / variables to initial value; the new thread is not started
    public void newstart() {
        // A fresh thread is needed because a finished Thread cannot be started again; the caller
        // must start it.
        t=new Thread(this);

        //once more randomly distribute stones over level
        for (int a=0;a<200;a++) {
            for (int b=0;b<10;b++) {
                if ((int) (Math.random()*10) == 0) {
                    stones[a][b]=1;
                } else {
                    stones[a][b]=0;
                }
            }
        }

        p1x=150;
        p2x=150;
        p1y=100;
        p2y=100;
        x1drift=0;
        y1drift=0;
        x2drift=0;
        y2drift=0;
        wait1=0;
        wait2=0;
        running=true;

    }
    //acceleration for x1
    public void x1plus() {
        // The check comes before the increment, so drift stops at 9; together with the minus
        // methods the range is -9..9.
        if (x1drift<=8) x1drift++;
    }

    //acceleration for x2
    public void x2plus() {
        if (x2drift<=8) x2drift++;
    }

    //acceleration for y1
    public void y1plus() {
        if (y1drift<=8) y1drift++;
    }

    //acceleration for y2
    public void y2plus() {
        if (y2drift<=8) y2drift++;
    }

    //deceleration for x1 etc.
    public void x1minus() {
        // The check comes before the decrement, so drift stops at -9.
        if (x1drift>=-8) x1drift--;
    }
    public void x2minus() {
        if (x2drift>=-8) x2drift--;
    }
    public void y1minus() {
        if (y1drift>=-8) y1drift--;
    }
    public void y2minus() {
        if (y2drift>=-8) y2drift--;
    }

    //main component of class: when key pressed process gets the event, to process it in Race42Application
    public synchronized void process(Race42Application b,KeyEvent k) {
        // Synchronized on this canvas like paint, so a key press is never handled halfway through
        // a frame.
        b.process(k);
    }

    //the same for the applet Race42
    public synchronized void process(Race42 b,KeyEvent k) {
        b.process(k);
    }

    //paint defines, which graphics will be loaded and displayed
    @Override
    public synchronized void paint(Graphics g) {

        //clear old image content
        off.setColor(Color.white);
        // Player 1 uses the top half (y 0..200) and player 2 the bottom half (y 200..400); 4000 is
        // the track length, 200 columns of 20 px.
        off.fillRect(-p1x+150-400,0,400,200);
        off.fillRect(-p2x+150-400,200,400,200);
        off.fillRect(-p1x+150-400+4000,0,400,200);
        off.fillRect(-p2x+150-400+4000,200,400,200);

        //load background to double buffer
        off.drawImage(Race42Application.background,-p1x+0,0,this);
        off.drawImage(Race42Application.background,-p2x+0,200,this);

        //if stone found, load stone to double buffer
        for (int a=0;a<200;a++) {
            for (int b=0;b<10;b++) {
                if (stones[a][b]==1) {
                    off.drawImage(Race42Application.stone,-p1x+a*20,b*20,this); //render for player 1

                    off.drawImage(Race42Application.stone,-p2x+a*20,200+b*20,this); //render for player 2

                    //two players' hit reccognition
                    //the box is for collision detection
                    if (p1x+150>=a*20&&p1x+150<(a+1)*20&&p1y>=b*20&&p1y<=(b+1)*20) {
                        // The hit point is p1x+150, the fixed screen column of the flyer. The y
                        // test is inclusive at both ends, so p1y=20 hits rows 0 and 1. The penalty
                        // is 50 repaints, about five seconds at the 100 ms loop.
                        wait1=50;

                        //remove crashed stone
                        stones[a][b]=0;
                    }
                    // Player 2 is tested in the same pass, so both players can clear the same
                    // stone in one frame.
                    if (p2x+150>=a*20&&p2x+150<(a+1)*20&&p2y>=b*20&&p2y<=(b+1)*20) {
                        wait2=50;

                        //remove crashed stone
                        stones[a][b]=0;

                    }
                }

            }
        }
        //check player's position in LEVER-boundary
        //don't let the players fall more down than the lever
        //if one player hit a corner of the lever, wait and decelerate in that direction
        if (p1y>200) {wait1=100;y1drift=0;p1y=200;}
        // The position is clamped to 0..200, vertical drift is reset and a 100-repaint penalty is
        // set.
        if (p2y>200) {wait2=100;y2drift=0;p2y=200;}
        if (p1y<0) {wait1=100;y1drift=0;p1y=0;}
        if (p2y<0) {wait2=100;y2drift=0;p2y=0;}

        //render player 1 to double buffer (2 times for (infinite = clyclic) player movement)
        off.drawImage(Race42Application.flyer1,140+(p1x-p2x),190+p1y,this);
        // Each flyer appears in its own half at x 140 and in the other half shifted by the x
        // difference. For example, p1x=300 and p2x=250 draws flyer 1 at x 190 in the bottom half.
        off.drawImage(Race42Application.flyer1,140,p1y-10,this);

        //render player 2
        off.drawImage(Race42Application.flyer2,140+(p2x-p1x),p2y-10,this);
        off.drawImage(Race42Application.flyer2,140,p2y+190,this);

        //render waiting time
        off.setColor(Color.black);
        // Movement comes after drawing and collision checks, so those use last frame's position. A
        // penalty freezes movement but keeps the drift.
        if (wait1==0) {
            p1x+=x1drift;
            p1y+=y1drift;
        } else {
            wait1--;
            off.drawString("Zeitstrafe: "+wait1,10,10);
        }
        if (wait2==0) {
            p2x+=x2drift;
            p2y+=y2drift;
        } else {
            wait2--;
            off.drawString("Zeitstrafe: "+wait2,10,210);
        }

        //if one player reached aim, put that player's name to double buffer and stop game
        if (p1x+150>4000) {
            // A win means p1x>3850. Both players can win in the same frame.
            off.drawString("Player 1 won",10,50);
            // Clearing running stops the repaint loop, so the last frame stays on screen.
            running=false;
        }
        if (p2x+150>4000) {
            off.drawString("Player 2 won",10,250);
            running=false;
        }

        //display double buffer to screen
        g.drawImage(Race42Application.img,0,0,this);
    }

    //main routine of thread
    @Override
    public void run() {
        //initial quout to show keyboard mapper
        setVisible(false);
        // The race stays hidden until the keyboard mapper is closed; closed is polled every 100
        // ms.
        //the applet Race42 shows its own mapper
        KeyboardMapperSwing km;
        if (Race42Application.race!=null) {
            km=Race42Application.race.km=new KeyboardMapperSwing();
            Race42Application.race.add(km);
        } else {
            km=Race42.race.km=new KeyboardMapperAppletSwing();
            Race42.race.add(km);
        }
        km.setBounds(0,40,400,400);
        km.setVisible(true);

        //if keyboard mapper quits, continue game
        while (!km.closed) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
        setVisible(true);

        //infinite-repeat loop main program
        while (true) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }

            //just while running = true, screen is redrawn
            //on finished, no changes are to be made
            if (running){
                // One repaint per 100 ms; drift and penalty counts are per repaint.
                repaint();
            }
        }
    }

    private static final long serialVersionUID = 1903196034583730549L;
}
