/*
 * Runs a two-player game in a window with two SpaceCanvas2 panels stacked vertically. A background
 * thread hides both canvases, shows a keyboard mapper and polls it until it closes, then reveals
 * the canvases and opens a PDialogSpace2. Key presses go to the first canvas, and process maps
 * keys, optionally remapped by the mapper, to rotations, shots and a restart that replaces both
 * canvases. The static instance lets getImage reach the toolkit.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class SpaceBomber2Application extends JFrame implements KeyListener, Runnable {


    public SpaceBomber2Application() {
        super("SpaceBomber2 Application");
        pack();
        // getImage depends on this being assigned before any image is requested.
        instance=this;
        setSize(520, 580);
        // With no layout manager, the setBounds calls below place each component absolutely.
        setLayout(null);

        label=new JLabel();
        canvas=new SpaceCanvas2();
        secondCanvas=new SpaceCanvas2();

        add(canvas);
        add(secondCanvas);
        add(label);
        // Top canvas spans y 20 to 270 and the bottom one y 270 to 520, inside the 580-pixel-high
        // frame.
        canvas.setBounds(0,20,500,250);
        secondCanvas.setBounds(0,270,500,250);
        setVisible(true);
        addKeyListener(this);
        setFocusable(true);
        requestFocus();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        t=new Thread(this);

        t.start();


    }

    @Override
	public void run() {
        // Both canvases stay hidden until the mapper's closed flag turns true; it is checked every
        // 100 ms.
        canvas.setVisible(false);
        secondCanvas.setVisible(false);
        km=new KeyboardMapperSwing();
        add(km);
        km.setBounds(0,40,400,400);
        km.setVisible(true);
        while (!km.closed) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
        canvas.setVisible(true);
        secondCanvas.setVisible(true);
        requestFocus();

        // dialog stays null until the mapper has closed and this line runs.
        dialog=new PDialogSpace2(this);
        dialog.setVisible(true);
    }

    Thread t;

    KeyboardMapperSwing km=null;
    JLabel label;
    SpaceCanvas2 canvas;
    SpaceCanvas2 secondCanvas;
    PDialogSpace2 dialog;

    // only one instance of this class will be created, so we can have a static instance for global reference
    static SpaceBomber2Application instance;




    public static InputStream getInputStream(String s) {
        InputStream inp=null;
        try {
            inp=new FileInputStream(s);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return inp;
    }

    public static Image getImage(String s) {
        Image bi=null;
        try {

            bi=instance.getToolkit().getImage(s);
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
        // Both canvases are checked because a restart replaces them and keys must not reach a
        // half-built pair.
        if (canvas != null && secondCanvas != null) canvas.process(this, e);
    }
    public void process2(KeyEvent k) {
        if (canvas != null && secondCanvas != null) secondCanvas.process2(this, k);
    }

    @Override
	public void keyReleased(KeyEvent e) {
    }
    public void process(KeyEvent k) {
        int key = k.getKeyCode();
        // When the mapper exists and applyb is set, the raw key code is translated through it
        // before any of the checks below.
        if (km != null)
            if (km.applyb) {
                key = km.getKeyCode(key);
            }
        // First player: L or Left, the first character literal or Right, P or Up, the second
        // character literal or Down; each press turns 2 degrees, about 0.0349 radians.
        if (key == KeyEvent.VK_L || key == KeyEvent.VK_LEFT) {
            canvas.rotl(2.0*Math.PI/180.0);
        }
        if (key == '\u00e4' || key == KeyEvent.VK_RIGHT) {
            canvas.rotl(-2.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_P || key == KeyEvent.VK_UP) {
            canvas.rotu(2.0*Math.PI/180.0);
        }
        if (key == '\u00f6' || key == KeyEvent.VK_DOWN) {
            canvas.rotu(-2.0*Math.PI/180.0);
        }

        // Second player: Y, C, S and X turn the lower canvas by the same 2-degree steps.
        if (key == KeyEvent.VK_Y) {
            secondCanvas.rotl(2.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_C) {
            secondCanvas.rotl(-2.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_S) {
            secondCanvas.rotu(2.0*Math.PI/180.0);
        }
        if (key == KeyEvent.VK_X) {
            secondCanvas.rotu(-2.0*Math.PI/180.0);
        }
        // Restart is allowed only once the dialog reports closed; both canvases are replaced,
        // repositioned to their original bounds and started.
        if ((key == KeyEvent.VK_ENTER || key == '\r') && dialog.closed) {
            remove(canvas);
            canvas = new SpaceCanvas2();
            add(canvas);
            remove(secondCanvas);
            secondCanvas = new SpaceCanvas2();
            add(secondCanvas);
            canvas.setBounds(0, 20, 500, 250);
            secondCanvas.setBounds(0, 270, 500, 250);
            canvas.start();
            secondCanvas.start();
        }
        if (key==KeyEvent.VK_DELETE) {
            canvas.newShot();
        }
        // Delete fires for the upper canvas, A for the lower one.
        if (key==KeyEvent.VK_A) {
            secondCanvas.newShot();
        }
    }



    private static final long serialVersionUID = -5645882498185132475L;

    public static void main(String args[]) {
        new SpaceBomber2Application();
    }
}
