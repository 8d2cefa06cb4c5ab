/*
 * Runs the game as a standalone frame that exits on close. The constructor loads six images from
 * files, waits for them, and starts a thread that every 100 ms passes a pending build click or
 * edge action to the SCanvasPipeLine; that thread loops for the life of the process. Presses are
 * read on the content pane, where the canvas sits 40 pixels down.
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

public class PipeLineApplication extends JFrame 
implements Runnable,KeyListener,MouseListener
{
	Thread t;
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
	
	static PipeLineApplication app;
	private static final long serialVersionUID = -945357493753234036L;

	public PipeLineApplication()
	{
		super("Nova Works PipreLine Defender");
		this.pack();
		// Set before the getImage calls below, which read app.
		app=this;
 	 	action=5;
	 	sc=new SCanvasPipeLine(this);

  	 	setLayout(null);
  	 	
  	 	setSize(440,480);
   
  	 	add(sc);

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
	  	 	// Group 0 holds all six images; an interrupted wait is swallowed and construction
	  	 	// continues.
	  	 	tracker.waitForID(0);
		}
		catch (Exception e)
		{
		}
	
	 	setVisible(true);
	
	 	setFocusable(true);
	 	requestFocus();
	
	 	addKeyListener(this);
	 	// Listening on the content pane keeps press coordinates free of the frame's title bar and
	 	// borders.
	 	getContentPane().addMouseListener(this);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	 	t=new Thread(this);
	 	t.start();
	}

	public static InputStream getInputStream(String name)
	{
   	 	try
   	 	{
            // Opens a file path relative to the working directory, not a class-path resource; a
            // failure prints the trace and returns null.
            return new FileInputStream(name);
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
        	// Toolkit reads the name as a file path; any exception yields null.
        	return app.getToolkit().getImage(name);
  	 	}
  	 	catch(Exception ex)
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
 	     
 	     		if(bu)
     	 		{
     	   			bu=false;
     	   			sc.build(buildx,buildy);
     	 		}
  	     
  	     	// A click on the event thread waits until this roll has taken its action.
  	     	synchronized(this)
  	     	{
 	     	    // 5 is the idle code, and roll runs only for codes 0 to 3 set by mprocess.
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

	public static void main(String[] args) 
	{

	    PipeLineApplication pl=new PipeLineApplication();
 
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
	 	// Right, left, bottom and top edges are tested in that order, so (10,420) gives 1, not 2.
	 	if(e.getX()>360) action=0; 
	 	else 
	 		if(e.getX()<40)action=1; 
	 		else 
	 			if(e.getY()>400)action=2; 
	 			else 
	 				if(e.getY()<80)action=3;
 
	 	// Only a strict interior press from 41 to 359 across and 81 to 399 down records a build.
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
	  	 	// Stops the old canvas, then puts a new one at the same bounds.
	  	 	sc.running=false;
	  	 	remove(sc); 
	  	 	sc=new SCanvasPipeLine(this);
	  	 	add(sc);
	  	 	sc.setBounds(0,40,400,400);
   	 } 
  	} 
  
}
