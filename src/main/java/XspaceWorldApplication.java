/*
 * Opens a 680 by 560 window holding an XCanvasXspaceWorld at y offset 40, then loads sixteen GIF
 * images from the working directory and blocks until they finish loading before input listeners
 * are added. Key and mouse presses are passed to the canvas together with this frame. A background
 * thread asks the canvas to repaint every 100 ms, waits for its painted flag, and on Escape swaps
 * in a fresh canvas with the selection state reset. process and mprocess act on the canvas's xd,
 * yd, values and shoot, and mouse input runs as a two-click cycle: pick a source cell, then a
 * target.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JFrame;

public class XspaceWorldApplication extends JFrame implements Runnable, KeyListener, MouseListener
{
	Thread t;
	XCanvasXspaceWorld xc;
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
	boolean cancel=false;
	int xm=0;
	int ym=0;
	int xmp=0;
	int ymp=0;
	MediaTracker tracker;
	/**
	 * getImage reads this, so images can only load after a frame exists; before that, the null
	 * reference throws inside getImage's try and it returns null.
	 */
	static XspaceWorldApplication app;
	private static final long serialVersionUID = 4830849767778078834L;
	
	public XspaceWorldApplication()
	{
		super("Orbit Labs XspaceWorld");
		this.pack();
		// This must come before the getImage calls below, which go through app.
		app=this;
    	setSize(680,560);
        setLayout(null);
        xc=new XCanvasXspaceWorld(this);
        add(xc);
        xc.setBounds(0,40,640,480);
    	setVisible(true);
    	
    	node=getImage("node.gif");
    	tunnelou=getImage("tunnelou.gif");
    	tunnellr=getImage("tunnellr.gif");
    	endlab=getImage("endlab.gif");
    	solar=getImage("solar.gif");
    	cannon=getImage("cannon.gif");
    	komet=getImage("komet.gif");
    	komet2=getImage("komet2.gif");
    	komet3=getImage("komet3.gif");
    	komet4=getImage("komet4.gif");
    	komet5=getImage("komet5.gif");
    	gegner=getImage("gegner.gif");
    	gegner2=getImage("gegner2.gif");
    	gegner3=getImage("gegner3.gif");
    	gegner4=getImage("gegner4.gif");
    	gegner5=getImage("gegner5.gif");
    	
    	// Every image is added under ID 0, so the single waitForID blocks until all sixteen have
    	// loaded or failed.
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
        
    	setFocusable(true);
    	requestFocus();
    	addKeyListener(this);
    	getContentPane().addMouseListener(this);
    	setDefaultCloseOperation(EXIT_ON_CLOSE);
    	t=new Thread(this);
    	t.start();
	}
		
	/**
	 * Opens a path relative to the working directory; on failure it prints the stack trace to
	 * standard output and returns null, so callers must check for null.
	 */
	public static InputStream getInputStream(String file)
	{
		try
		{
			return new FileInputStream(file);
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
			return null;
		}
	}
	
	public static Image getImage(String file)
	{
	    try
	    {
	        // Toolkit.getImage returns at once and loads in the background, which is why the
	        // constructor waits on the MediaTracker.
	        return app.getToolkit().getImage(file);
	    }
	    catch(Exception e)
	    {
	        return null;
	    }
	}
	
	public void run()
	{
	    while(true)
	    {
	        try
	        {
	            Thread.sleep(100);
	            if(xc!=null)
	            {
        	        // Clearing painted before repaint and spinning until it is true again keeps
        	        // this loop from requesting a new frame before the last one reports done.
        	        xc.painted=false;
	        	    xc.repaint();
	        	    while(!xc.painted)
	        	        Thread.yield();
	        	}
	        	// cancel is set by process on Escape; the old canvas is removed here, after the
	        	// paint wait, and replaced by one with the same bounds as in the constructor.
	        	if(cancel)
	        	{
	        	    cancel=false;
	    	    	selected=false;
            		xm=0;
            		ym=0;
            		xmp=0;
            		ymp=0;
	    	    	remove(xc);
			        xc=new XCanvasXspaceWorld(this);
        			add(xc);
	                xc.setBounds(0,40,640,480);
				}
	        }
	        catch(Exception e) {}
	    }
	}
	
	public static void main(String args[])
	{
		XspaceWorldApplication ap=new XspaceWorldApplication();
	}
	
	public void keyTyped(KeyEvent e)
	{
	    
	}
	
	public void keyPressed(KeyEvent e)
	{
		// Taking focus back keeps key events coming to the frame after clicks elsewhere.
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
	
	/**
	 * Each arrow press changes the canvas's xd or yd by one; Escape only raises cancel and leaves
	 * the reset to run.
	 */
	public void process(KeyEvent e)
	{
		int i=e.getKeyCode();
		if(i==KeyEvent.VK_ESCAPE)
		{
        	cancel=true;
		}
		if(i==KeyEvent.VK_LEFT)
		{
			xc.xd--;
		}
		if(i==KeyEvent.VK_RIGHT)
		{
			xc.xd++;
		}
		if(i==KeyEvent.VK_UP)
		{
			xc.yd--;
		}
		if(i==KeyEvent.VK_DOWN)
		{
			xc.yd++;
		}
	}
	
	public void mprocess(MouseEvent me)
	{
		if(!selected)
		{
			// Pixel to 20 px grid cell: a click at (85,125) gives (65,65) and cell (3,3). Division
			// truncates toward zero, so the pixels, not the cells, are checked against the origin.
			xm=me.getX()-20;
			ym=me.getY()-60;
			xmp=xm/20;
			ymp=ym/20;
			if(xm>=0 && ym>=0 && xmp<30 && ymp<22)
			{
				// Only a cell holding 6 becomes the source; any other click leaves nothing
				// selected.
				if(xc.values[xmp][ymp]==6) selected=true;
			}
		}
		else
		{
			// The target stays in pixels relative to the grid origin while xmp and ymp keep the
			// source cell: clicks at (85,125) then (245,65) shoot from cell (3,3) toward (225,5).
			int xm2=me.getX()-20;
			int ym2=me.getY()-60;
			xc.shoot(xmp,ymp,xm2,ym2);
			// The selection is always cleared after a shot, so every shot needs a new source
			// click.
			selected=false;
		}
	}
	
}
