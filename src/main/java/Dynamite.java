/*
 * Opens a window around a 600 x 480 DframeDynamite drawing area and forwards key presses to it.
 * The static helpers open files and images by path. getImage goes through the frame stored in app,
 * so a Dynamite must be built first. process maps the arrow keys and space to the area's moves and
 * bomb.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JFrame;

/**
 * Startet das Spiel: ein Fenster mit der Zeichenflaeche DframeDynamite, Bilder und Levels aus dem
 * Arbeitsverzeichnis.
 */
public class Dynamite extends JFrame implements KeyListener
{
	DframeDynamite dframe;
	static Dynamite app;
	private static final long serialVersionUID = 6052465713386126113L;

	public Dynamite()
	{
		super("Dynamite");
		pack();
		app=this;
		// pack comes first so getInsets holds the real borders; adding them keeps the content at
		// exactly 600 x 480.
		this.setSize(600+getInsets().left+getInsets().right,480+getInsets().top+getInsets().bottom);
		this.setLayout(null);
		dframe=new DframeDynamite(new ImageFrameDynamite());
		add(dframe);
		dframe.setBounds(0,0,600,480);
		this.setVisible(true);
		this.setFocusable(true);
		this.requestFocus();
		addKeyListener(this);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * A missing file prints its trace and yields null, so callers must check the result.
	 */
	public static InputStream getInputStream(String in)
	{
		try
		{
			return new FileInputStream(in);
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
			return app.getToolkit().getImage(i);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static void main(String[] args)
	{
		new Dynamite();
	}

	public void keyTyped(KeyEvent e){}

	public void keyPressed(KeyEvent e)
	{
		this.requestFocus();
		if (dframe!=null) dframe.process(this,e);
	}

	public void keyReleased(KeyEvent e){}

	public void process(KeyEvent e)
	{
		int code=e.getKeyCode();
		if (code==KeyEvent.VK_UP) dframe.up();
		if (code==KeyEvent.VK_DOWN) dframe.down();
		if (code==KeyEvent.VK_LEFT) dframe.left();
		if (code==KeyEvent.VK_RIGHT) dframe.right();
		if (code==KeyEvent.VK_SPACE) dframe.bomb();
	}
}
