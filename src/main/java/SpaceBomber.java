/*
 * Wires a single-canvas game into an applet: init builds a SpaceCanvas and a label, keyboard
 * presses are routed to process, and process turns arrow keys into rotations, Enter into a fresh
 * canvas and Delete into a shot. The static applet reference set in init is what both resource
 * loaders depend on, so they work only after init has run.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JLabel;

public class SpaceBomber extends javax.swing.JApplet implements KeyListener {

    @Override
	public void init() {
        setSize(400,440);

        // Must be set before getInputStream or getImage is called, since both read resources
        // through this reference.
        applet=this;
        label=new JLabel();
        canvas=new SpaceCanvas();
        add(canvas);
        add(label);
        canvas.setBounds(0,0,400,440);
        setFocusable(true);
        requestFocus();
        addKeyListener(this);

        // initialized starts false, so the dialog appears on the first init only.
        if (!initialized) new PDialogSpaceBomber(this).setVisible(true);
        initialized=true;
    }

    JLabel label;

    SpaceCanvas canvas;
    boolean initialized;

    static JApplet applet;

    public static InputStream getInputStream(String s) {
        InputStream inp=null;
        try {
            // The leading slash makes the name resolve from the classpath root; on failure the
            // trace is printed and null is returned.
            inp=applet.getClass().getResourceAsStream("/"+s);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return inp;
    }

    public static Image getImage(String s) {
        Image bi=null;
        try {
            URL url=applet.getClass().getResource("/"+s);
            // Any exception is swallowed, so callers receive null rather than an error.
            bi=applet.getToolkit().getImage(url);
        } catch (Exception e) {
        }
        return bi;
    }

    @Override
	public void keyTyped(KeyEvent e) {
    }

    @Override
	public void keyPressed(KeyEvent e) {
        requestFocus();
        if (canvas!=null) process(e);
    }

    @Override
	public void keyReleased(KeyEvent e) {
    }
    public void process(KeyEvent k) {
        int key = k.getKeyCode();
        if (key == KeyEvent.VK_LEFT) {
            // 4 degrees converted to radians, 4*π/180 ≈ 0.0698, per key press; the opposite key
            // passes the negative value.
            canvas.rotl(4.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_RIGHT) {
            canvas.rotl(-4.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_UP) {
            canvas.rotu(4.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_DOWN) {
            canvas.rotu(-4.0*Math.PI/180.0);
        }
		if (key == KeyEvent.VK_ENTER) {
			// Enter discards the current canvas and adds a new one; start is called only here, not
			// in init.
			remove(canvas);
			canvas = new SpaceCanvas();
			add(canvas);
			canvas.setBounds(0,  0, 400, 440);
			canvas.start();
		}
        if (key==KeyEvent.VK_DELETE) {
            canvas.newShot();
        }
    }



    private static final long serialVersionUID = -2928313113523705241L;
}
