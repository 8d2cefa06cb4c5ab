/*
 * Opens the same 680 by 560 window and 30 by 22 grid for a session built from a player name, start
 * coordinates, a client flag and a time value. The time seeds an XRandom, and the name and
 * coordinates go to an XCanvasXspaceWorldOnline. Listeners and visibility are set before the
 * sixteen images are requested and waited on, so input can arrive while the constructor is still
 * blocked on the tracker. Arrow keys change this frame's own xd and yd, and click selection reads
 * the canvas's ys state.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;

public class XspaceWorldOnlineApplication extends JFrame implements Runnable, KeyListener, MouseListener
{
	Thread t;
	XCanvasXspaceWorldOnline xc;
	Image node;
	Image tunnellr;
	Image tunnelou;
	Image endlab;
	Image solar;
	Image cannon;
	Image komet;
	Image komet2;
	Image komet3;
	Image komet4;
	Image komet5;
	Image gegner;
	Image gegner2;
	Image gegner3;
	Image gegner4;
	Image gegner5;
	boolean selected=false;
	int xm=0;
	int ym=0;
	int xmp=0;
	int ymp=0;
	/**
	 * These offsets belong to the frame, unlike the offline window, whose arrow keys move the
	 * canvas's xd and yd.
	 */
	int xd=0;
	int yd=0;
	boolean client=false;
	/**
	 * This holds the value xr was seeded with.
	 */
	long time;
	XRandom xr;
	MediaTracker tracker;
	private static final long serialVersionUID = -4238899963305755743L;
	
	public XspaceWorldOnlineApplication(String name, int x, int y, boolean client, long time)
	{
		super("Orbit Labs Xspace World");
		this.pack();
    	setSize(680,560);
        setLayout(null);
        this.time=time;
        xr=new XRandom(time);
        this.client=client;
        xc=new XCanvasXspaceWorldOnline(this,name,x,y);
        add(xc);
    	xc.setBounds(0,40,640,480);
        setFocusable(true);
    	requestFocus();
    	addKeyListener(this);
    	getContentPane().addMouseListener(this);
    	setVisible(true);
    	setDefaultCloseOperation(EXIT_ON_CLOSE);
    	
    	node=getToolkit().getImage("node.gif");
    	tunnelou=getToolkit().getImage("tunnelou.gif");
    	tunnellr=getToolkit().getImage("tunnellr.gif");
    	endlab=getToolkit().getImage("endlab.gif");
    	solar=getToolkit().getImage("solar.gif");
    	cannon=getToolkit().getImage("cannon.gif");
    	komet=getToolkit().getImage("komet.gif");
    	komet2=getToolkit().getImage("komet2.gif");
    	komet3=getToolkit().getImage("komet3.gif");
    	komet4=getToolkit().getImage("komet4.gif");
    	komet5=getToolkit().getImage("komet5.gif");
    	gegner=getToolkit().getImage("gegner.gif");
    	gegner2=getToolkit().getImage("gegner2.gif");
    	gegner3=getToolkit().getImage("gegner3.gif");
    	gegner4=getToolkit().getImage("gegner4.gif");
    	gegner5=getToolkit().getImage("gegner5.gif");
    	
    	// Every image is added under ID 0, so one waitForID covers all sixteen.
    	tracker=new MediaTracker(this);
        tracker.addImage(node,0);
        tracker.addImage(tunnelou,0);
        tracker.addImage(tunnellr,0);
        tracker.addImage(endlab,0);
        tracker.addImage(solar,0);
        tracker.addImage(cannon,0);
        tracker.addImage(komet,0);
        tracker.addImage(komet2,0);
        tracker.addImage(komet3,0);
        tracker.addImage(komet4,0);
        tracker.addImage(komet5,0);
        tracker.addImage(gegner,0);
        tracker.addImage(gegner2,0);
        tracker.addImage(gegner3,0);
        tracker.addImage(gegner4,0);
        tracker.addImage(gegner5,0);
        
        try
        {
            tracker.waitForID(0);
        }
        catch(Exception e)
        {
        }
        
    	t=new Thread(this);
    	t.start();
	}

	/**
	 * The loop only sleeps in 100 ms steps, so it ends only on an interrupt, and then it prints
	 * the trace.
	 */
	public void run()
	{
		try
		{
	        while(true)
	        {
	            Thread.sleep(100);
	        }
        }catch(Exception e)
        {
			e.printStackTrace(System.out);
		}
    }

	public static void main(String args[])
	{
		// Starts a session named "0" at (241,245) with the client flag off, seeded with the
		// current time in milliseconds.
		XspaceWorldOnlineApplication ap=new XspaceWorldOnlineApplication("0",241,245,false,System.currentTimeMillis());
	}
	
	public void keyTyped(KeyEvent e)
	{
	    
	}
	
	public void keyPressed(KeyEvent e)
	{
		requestFocus();
		if(xc!=null) xc.process(this,e);
	}
	
	public void keyReleased(KeyEvent e)
	{
	    
	}
	
	public void mousePressed(MouseEvent me)
	{
	    requestFocus();
		if(xc!=null) xc.mprocess(this,me);
	}
	
	public void mouseReleased(MouseEvent me){}
	public void mouseEntered(MouseEvent me){}
	public void mouseExited(MouseEvent me){}
	public void mouseClicked(MouseEvent me){}
	
	public void process(KeyEvent e)
	{
		int i=e.getKeyCode();
		if(i==KeyEvent.VK_LEFT)
		{
			xd--;
		}
		if(i==KeyEvent.VK_RIGHT)
		{
			xd++;
		}
		if(i==KeyEvent.VK_UP)
		{
			yd--;
		}
		if(i==KeyEvent.VK_DOWN)
		{
			yd++;
		}
	}
	
	public void mprocess(MouseEvent me)
	{
		if(!selected)
		{
			xm=me.getX()-20;
			ym=me.getY()-60;
			xmp=xm/20;
			ymp=ym/20;
			// The grid is 30 by 22 cells of 20 px. Division truncates toward zero, so the pixels
			// are checked against the origin.
			if(xm>=0 && ym>=0 && xmp<30 && ymp<22)
			{
				// A cell holding 6 can be selected only while ys.loso is 0; otherwise the click is
				// ignored.
				if(xc.ys.loso==0 && xc.ys.values[xmp][ymp]==6)
					selected=true;
			}
		}
		else
		{
			// The target is passed in pixels from the grid origin, while xmp and ymp still hold
			// the source cell from the first click.
			int xm2=me.getX()-20;
			int ym2=me.getY()-60;
			xc.shoot(xmp,ymp,xm2,ym2);
			// The selection is cleared after every shot, so the next shot starts with a new source
			// click.
			selected=false;
		}
	}
	
}
