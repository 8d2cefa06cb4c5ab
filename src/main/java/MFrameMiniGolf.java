/*
 * Plays one mini golf hole for one player in a 400 by 400 canvas, with the hole, start point and
 * rectangles read from a level file. A thread repaints every 100 ms and calls the canvas's step.
 * Mouse presses only record a point through mprocess, and step() consumes them as a state machine:
 * state 1 takes the aim point, state 2 fires, state 3 rolls the ball until it stops or drops in,
 * and state 0 places the ball. The owner polls won and hits to end the turn.
 */
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JPanel;

class MFrameMiniGolf extends JPanel implements Runnable{
	// MiniGolf
	private static final long serialVersionUID = 7143317416340102907L;

	MCanvasMiniGolf mcanvas;
	Objekte objs;
	double lx=0, ly=0;
	int hits = 0;
	String player, level;
	
	Thread t;
	int state = 1;
	boolean running = true;
	int xm = 0;
	int ym = 0;
	int xl2 = 0,
	    yl2 = 0;
	double mx = 0,
		   my = 0;
	long timea = 0;
	long timeb = 0;
	double speed = 0;
	boolean win = false;
	boolean clickedb = false;
	
	boolean won = false;

	public MFrameMiniGolf(String lev, String p, int hits_total){
		MiniGolfApplication.app.la.setText(""+p+" at "+lev+" with "+hits_total+" hits total");
		setLayout(null);
		player = p;
		level = lev;
		objs = new Objekte();
		loadlevel();
		mcanvas=new MCanvasMiniGolf(this);
		mcanvas.xpos = mx;
		mcanvas.ypos = my;
		mcanvas.xcorner = (int)mx - 200;
		mcanvas.ycorner = (int)my - 200;
		add(mcanvas);
		mcanvas.setBounds(0, 0, 400, 400);
		
		setVisible(true);
		
		t = new Thread(this);
		t.start();
	}

	@Override
	public void run() {
		// main-loop
		while(running){
			try{
				Thread.sleep(100);
				mcanvas.step(this);
				mcanvas.repaint();
			}catch(Exception e){}
		}
	}

	public void step() {
		if(state==0 && clickedb){
			clickedb = false;
			// A click within 10 pixels of an edge scrolls the view 20 units instead of acting. The
			// y bands start at 50 and 430 because the panel sits 40 pixels down the pane whose
			// coordinates are recorded.
			if(xm>=390){
				mcanvas.xcorner = mcanvas.xcorner - 20;
			}
			else if(xm<=10){
				mcanvas.xcorner = mcanvas.xcorner + 20;
			}
			else if(ym>=430){
				mcanvas.ycorner = mcanvas.ycorner - 20;	
			}
			else if(ym<=50){
				mcanvas.ycorner = mcanvas.ycorner + 20;	
			}
			else{
				int cx = mcanvas.xcorner + xm;
				// Converts the click to level coordinates, so a click at (200, 240) with corner
				// (100, 100) gives (300, 300).
				int cy = mcanvas.ycorner + ym-40;
				
				mcanvas.xpos = cx;
				mcanvas.ypos = cy;

				state = 1;
			}
		}
		if(state==1 && clickedb){
			clickedb = false;
			if(xm>=380){
				mcanvas.xcorner = mcanvas.xcorner - 20;
			}
			else if(xm<=20){
				mcanvas.xcorner = mcanvas.xcorner + 20;
			}
			else if(ym>=420){
				mcanvas.ycorner = mcanvas.ycorner - 20;	
			}
			else if(ym<=60){
				mcanvas.ycorner = mcanvas.ycorner + 20;	
			}
			else{
				xl2 = mcanvas.xcorner + xm;
				yl2 = mcanvas.ycorner + ym-40;
				
				
				timea = System.currentTimeMillis();
				
				state = 2;
			}
		}
		if(state==2 && clickedb){
			clickedb = false;
			if(xm>=390){
				mcanvas.xcorner = mcanvas.xcorner - 20;
			}
			else if(xm<=10){
				mcanvas.xcorner = mcanvas.xcorner + 20;
			}
			else if(ym>=430){
				mcanvas.ycorner = mcanvas.ycorner - 20;	
			}
			else if(ym<=50){
				mcanvas.ycorner = mcanvas.ycorner + 20;	
			}
			else{
				timeb = System.currentTimeMillis();

				// The ball travels away from the aim point, along the unit vector that runs from
				// the aim point to the ball.
				double dx = (int)(mcanvas.xpos - xl2);
				double dy = (int)(mcanvas.ypos - yl2);
				
				double l = Math.sqrt(dx*dx+dy*dy);
				// An aim point on the ball gives no direction, so aiming starts again.
				if(l==0){
					state = 1;
					return;
				}
				dx = dx / l;
				dy = dy / l;
				
				mcanvas.xdrift = dx;
				mcanvas.ydrift = dy;

				// A gap of 600 ms between the aim and release clicks gives speed 12, and 1000 ms
				// or more is capped at 20.
				speed = (timeb-timea)/50.0;
				
				if(speed>20){
					speed = 20;
				}
				
				hits++;
				MiniGolfApplication.app.la.setText("hits: "+hits);
				
				state = 3;
			}
		}
		if(state==3){
			// step and hits
			Objekt [] objs_a = objs.objekte;
			boolean step = true;
			int size = objs_a.length;
			
			mcanvas.xcorner = (int)mcanvas.xpos - 200;
			mcanvas.ycorner = (int)mcanvas.ypos - 200;
			
			for(int k=0; k<size; k++){
				// The first object whose Rechner reports a hit takes over position and direction.
				// k = size ends the search, and the plain step is skipped for this tick.
				Rechner rechner = new Rechner(objs_a[k], mcanvas.xpos, mcanvas.ypos, mcanvas.xdrift, mcanvas.ydrift, speed);
				if(rechner.hit){
					step = false;
					k = size;
					
					mcanvas.xpos = rechner.xpos;
					mcanvas.ypos = rechner.ypos;
					mcanvas.xdrift = rechner.xdir;
					mcanvas.ydrift = rechner.ydir;
				}
			}
			if(step){
				// step
				mcanvas.xpos += speed * mcanvas.xdrift;
				mcanvas.ypos += speed * mcanvas.ydrift;
			}
			// Starting from 20, speed drops below 0.1 after about 174 ticks, some 17 seconds.
			speed*=0.97;
			
			double dx = lx - mcanvas.xpos;
			double dy = ly - mcanvas.ypos;
			double l = Math.sqrt(dx*dx + dy*dy);
			// Inside 10 units the ball is pulled half the gap to 10 toward the hole, so at 6 it
			// moves 2 closer. The win test uses the distance from before the pull.
			if(l<=10){
				double dx2 = dx/l;
				double dy2 = dy/l;
				
				mcanvas.xpos += dx2 * (10 - l) / 2.0;
				mcanvas.ypos += dy2 * (10 - l) / 2.0;
			}
			if(l<=3){
				won  = true;
				setVisible(false);
				running = false;
			}
			if(speed<=0.1){
				MiniGolfApplication.app.la.setText("Ready! Hits: "+hits);
				state = 1;
			}
		}
	}
	
	/**
	 * Expects one number per line: hole x and y, start x and y, a count N, then N groups of x1,
	 * y1, x2, y2, each stored as an origin plus width and height. A bad file prints the error and
	 * keeps whatever was read before it.
	 */
	public void loadlevel(){
		InputStream is = null;
		try{
			is = MiniGolfApplication.getInputStream(level);
			BufferedReader d = new BufferedReader(new InputStreamReader(is));
			
			// ende
			lx = new Double(d.readLine()).doubleValue();
			ly = new Double(d.readLine()).doubleValue();
			
			// spieler
			mx = new Double(d.readLine()).doubleValue();
			my = new Double(d.readLine()).doubleValue();
			
			int anz = new Integer(d.readLine()).intValue();
			for(int i=0; i<anz;i++){
				double x1 = new Double(d.readLine()).doubleValue();
				double y1 = new Double(d.readLine()).doubleValue();
				double x2 = new Double(d.readLine()).doubleValue();
				double y2 = new Double(d.readLine()).doubleValue();
				
				double w = x2 - x1;
				double h = y2 - y1;
				
				Objekt a = new Objekt(x1, y1, w, h);
				objs.add(a);
			}
			is.close();
		}catch(Exception e){
			System.out.println("e: "+e+" : "+level);
			try{ is.close(); }catch(Exception e2){}
		}
	}

	public void mprocess(MouseEvent e) {
		xm = e.getX();
		ym = e.getY();
		clickedb = true;
	}
}
