/*
 * Runs a single-canvas game in a window: the constructor builds a SpaceCanvas, shows a dialog on
 * first construction and listens for keys. Presses are handed to the canvas, and process maps
 * arrow keys to 4-degree rotations, Enter to a new started canvas and Delete to a shot. Resources
 * are read from the file system, relative to the working directory.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class SpaceBomberApplication extends JFrame implements KeyListener {


    public SpaceBomberApplication() {
        super("SpaceBomber Application");
        pack();
        // Assigned first so that the static getImage can reach the toolkit through it.
        instance=this;
        setSize(400, 440);
        // Null layout means setBounds alone decides where the canvas sits.
        setLayout(null);

        label=new JLabel();
        canvas=new SpaceCanvas();
        add(canvas);
        add(label);
        canvas.setBounds(0, 0, 400, 440);
        setFocusable(true);
        requestFocus();
        setVisible(true);
        addKeyListener(this);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // initialized is false on first construction, so the dialog is shown once.
        if (!initialized) new PDialogSpaceBomber(this).setVisible(true);
        initialized=true;
    }

    JLabel label;
    SpaceCanvas canvas;
    boolean initialized;

    // only one instance of this class will be created, so we can have a static instance for global reference
    static SpaceBomberApplication instance;




    public static InputStream getInputStream(String s) {
        InputStream inp=null;
        try {
            // Opens the name as a file path; if opening fails the trace is printed and null is
            // returned, so callers must handle null.
            inp=new FileInputStream(s);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return inp;
    }

    public static Image getImage(String s) {
        Image bi=null;
        try {

            // Exceptions are ignored here and null is returned instead.
            bi=instance.getToolkit().getImage(s);
        } catch (Exception e) {
        }
        return bi;
    }

    public static void main(String args[]) {
        new SpaceBomberApplication();
    }

    @Override
	public void keyTyped(KeyEvent e) {
    }

    @Override
	public void keyPressed(KeyEvent e) {
        requestFocus();
        // The event goes to the canvas first, not straight to process.
        if (canvas != null) canvas.process(this, e);
    }

    @Override
	public void keyReleased(KeyEvent e) {
    }
    public void process(KeyEvent k) {
        int key = k.getKeyCode();
        if (key == KeyEvent.VK_LEFT) {
            // 4 degrees in radians, 4*π/180 ≈ 0.0698; the opposite arrow passes the negated value.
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
			// The old canvas is removed before a fresh one is added and started at the same
			// bounds.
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
