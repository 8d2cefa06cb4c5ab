/*
 * Runs the race game as an applet: init loads four images from the classpath root, waits for them
 * to finish loading, hands them to Race42Application's static fields and places a SCanvasRace42 on
 * the applet. Each key press is passed to the canvas together with this object, and process turns
 * key codes into moves for two players (arrow keys for one, S/Y/X/C for the other), with space or
 * escape starting a new race. When a KeyboardMapperAppletSwing is present and its applyb flag is
 * set, key codes are translated before that match.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JApplet;

public class Race42 extends JApplet implements KeyListener
{
	SCanvasRace42 sc;
	KeyboardMapperAppletSwing km=null;
	static Image background,flyer1,flyer2,stone,img;
    MediaTracker tracker;
    static JApplet app;
    static Race42 race;
    private static final long serialVersionUID = -3609938947018604452L;

    public void init()
	{
		// The static app must be set before getImage runs, because getImage looks up resources
		// through it.
		app=this;
		race=this;
		this.setSize(400,440);
		img=new ImFrameRace42().img;
		background=getImage("background.gif");
    	flyer1=getImage("flyer1.gif");
    	flyer2=getImage("flyer2.gif");
    	stone=getImage("stone.gif");
        this.tracker = new MediaTracker(this);
    	tracker.addImage(background,0);
    	tracker.addImage(flyer1,0);
    	tracker.addImage(flyer2,0);
    	tracker.addImage(stone,0);
        // All four images share tracker ID 0, so this blocks until every one has loaded; an
        // interrupted wait is ignored and setup continues.
        try { tracker.waitForID(0); } catch (Exception e) {}
        //the canvas draws with Race42Application's images
        Race42Application.img=img; Race42Application.background=background; Race42Application.flyer1=flyer1; Race42Application.flyer2=flyer2; Race42Application.stone=stone;
        sc=new SCanvasRace42();
        add(sc);
    	// The 400 by 400 canvas sits 40 pixels down, leaving a 40 pixel band at the top of the 440
    	// pixel height.
    	sc.setBounds(0, 40, 400, 400);
    	this.setVisible(true);
		this.setFocusable(true);
	    this.requestFocus();		
		addKeyListener(this);
	}

    public static InputStream getInputStream(String in)
    {
    	try
    	{
    		// The leading slash makes the name absolute from the classpath root rather than
    		// relative to this class's package.
    		return app.getClass().getResourceAsStream("/"+in);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace(System.out);
    		return null;
    	}
    }

    public static Image getImage(String i)
    {
    	try
    	{
			URL url=app.getClass().getResource("/"+i);
			return app.getToolkit().getImage(url);
    	}
    	catch (Exception e)
    	{
    		return null;
    	}
    }
    
    public static void main(String[] args)
    {
    	new Race42();
    }

	public void keyTyped(KeyEvent e){}
	
	public void keyPressed(KeyEvent e)
	{
		// Focus is requested again on every key press so that later keys keep reaching this
		// listener.
		this.requestFocus();
		if (sc!=null) sc.process(this,e);
	  } 

	public void keyReleased(KeyEvent e){}
	
	public void process(KeyEvent e)
	{
		int key=e.getKeyCode();
		if (km!=null && km.applyb) key=km.getKeyCode(key);
    	// The checks are independent ifs, and each key code matches at most one of them.
    	if (key==KeyEvent.VK_UP) sc.y1minus();
    	if (key==KeyEvent.VK_LEFT) sc.x1minus();
    	if (key==KeyEvent.VK_DOWN) sc.y1plus();
    	if (key==KeyEvent.VK_RIGHT) sc.x1plus();

    	if (key==KeyEvent.VK_S) sc.y2minus();
    	if (key==KeyEvent.VK_Y) sc.x2minus();
    	if (key==KeyEvent.VK_X) sc.y2plus();
    	if (key==KeyEvent.VK_C) sc.x2plus();

    	if (key==KeyEvent.VK_SPACE || key==KeyEvent.VK_ESCAPE) sc.newstart();
    }
}
