/*
 * Runs the pipeline game as an applet around a SCanvasPipeLine. init loads six images from the
 * class path, waits for them, and starts a thread that every 100 ms hands pending input to the
 * canvas: a build click to build and an edge action code to roll. Mouse presses record that input
 * under the applet's lock, and Escape swaps in a new canvas. The static app field lets getImage
 * and getInputStream work once init has run.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JApplet;

public class PipeLine extends JApplet 
implements Runnable,KeyListener,MouseListener 
{
	Thread t;
	boolean running=true;
	SCanvasPipeLine sc;
	int action;
	Image field1;
	Image field2;
	Image field3;
	Image pipe;
	Image pump;
	Image fob;
	int buildx;
	int buildy;
	boolean bu;
	MediaTracker tracker;
	
	static JApplet app;
	private static final long serialVersionUID = -945357493753234036L;

	public void init()
	{
		app=this;
 	 	// 5 means no pending action; mprocess sets 0 to 3, and run resets it to 5 after rolling.
 	 	action=5;
	 	sc=new SCanvasPipeLine(this);

  	 	setLayout(null);
  	 	
  	 	setSize(400,440);
   
  	 	add(sc);

	 	// The canvas sits 40 pixels down, so mouse coordinates taken on the applet run from 40 to
	 	// 440 over it.
	 	sc.setBounds(0,40,400,400);
	
	 	field1=getImage("field1.gif");
	 	field2=getImage("field2.gif");
	 	field3=getImage("field3.gif");
	 	pipe=getImage("pipe.gif");
	 	pump=getImage("pump.gif");
	 	fob=getImage("fob.gif");
	 	
	 	tracker=new MediaTracker(this);
	 	tracker.addImage(field1,0);
	 	tracker.addImage(field2,0);
	 	tracker.addImage(field3,0);
	 	tracker.addImage(pipe,0);
	 	tracker.addImage(pump,0);
	 	tracker.addImage(fob,0);
		try
		{
	  	 	// Group 0 holds all six images; an interrupted wait is swallowed and init carries on.
	  	 	tracker.waitForID(0);
		}
		catch (Exception e)
		{
		}
	
	 	setVisible(true);
	
	 	setFocusable(true);
	 	requestFocus();
	
	 	addKeyListener(this);
	 	addMouseListener(this);
	
	 	t=new Thread(this);
	 	t.start();
	}

	public static InputStream getInputStream(String name)
	{
   	 	try
   	 	{
            return app.getClass().getResourceAsStream("/"+name);
       	}
        catch(Exception ex)
       	{
        	ex.printStackTrace(System.out);
        	return null;
      	}    
	}
	
	public static Image getImage(String name)
	{
   	 	try
   	 	{
       	 	// Names resolve from the class-path root, and any exception yields null instead.
       	 	URL url = app.getClass().getResource("/"+name);
        	return app.getToolkit().getImage(url);
  	 	}
  	 	catch(Exception ex)
  	 	{
    	 	return null;
   		}
	}

	public void run()
	{
 
  	 	while(running)
  	 	{
	   	 	try
    	 	{
      	 		Thread.sleep(100); 
 	     
 	     		// Handles at most one build and then one action per 100 ms tick.
 	     		if(bu)
     	 		{
     	   			bu=false;
     	   			sc.build(buildx,buildy);
     	 		}
  	     
  	     	// A click on the event thread waits until this roll has taken its action.
  	     	synchronized(this)
  	     	{
 	     	    if(action!=5)
  	     		{  
     	 			sc.roll(action);
     	 			action=5;
   		 		}  
  	     	}
     		} 
   			catch (Exception e)
     		{
     		}
   		}
 	}

	/**
	 * Ends this run thread and the canvas's when the host drops the applet.
	 */
	public void destroy()
	{
		running=false;
		sc.running=false;
	}

	public static void main(String[] args) 
	{

	    PipeLine pl=new PipeLine();
 
	}
 
	public void keyTyped(KeyEvent k)
	{
	}
 
	public void keyPressed(KeyEvent k)
	{
 		requestFocus();
	 	process(k);
	}
 
	public void keyReleased(KeyEvent k)
	{
	}
 
	public void mousePressed(MouseEvent e)
	{
 	 	requestFocus();
 	 	mprocess(e);
	}
 
	public void mouseReleased(MouseEvent e)
	{
	}
 
	public void mouseEntered(MouseEvent e)
	{
	}
 
	public void mouseExited(MouseEvent e)
	{
	}
 
	public void mouseClicked(MouseEvent e)
	{
	}

	public synchronized void mprocess(MouseEvent e)
	{ 
	 	// Edges are tested right, left, bottom, top in that order, so a corner press at (370,50)
	 	// gives 0. Over the canvas, y below 80 is its top 40 pixels and y above 400 is its bottom
	 	// 40.
	 	if(e.getX()>360) action=0; 
	 	else 
	 		if(e.getX()<40)action=1; 
	 		else 
	 			if(e.getY()>400)action=2; 
	 			else 
	 				if(e.getY()<80)action=3;
 
	 	// Bounds are strict, so a press at (360,200) sets neither an action nor a build.
	 	if(e.getX()<360 && e.getX()>40 && e.getY()>80 && e.getY()<400)
	 	{
	  	 	buildx=e.getX();
	  	 	buildy=e.getY();
	  	 	bu=true;
	 	}
	}

	public void process(KeyEvent k)
	{
	 	int code=k.getKeyCode();
	 	if(code==KeyEvent.VK_ESCAPE)
 	 	{
	  	 	// Stops the old canvas before a new one takes its bounds.
	  	 	sc.running=false;
	  	 	remove(sc); 
	  	 	sc=new SCanvasPipeLine(this);
	  	 	add(sc);
	  	 	sc.setBounds(0,40,400,400);
   	 } 
  	} 
  
}
