/*
 * Start dialog for SpaceBomber2Application that shows play instructions in a scrollable text area.
 * Dismissing it starts the application's canvas and secondCanvas.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Both ways out, Start or closing the window, run the same steps: hide, start pt.canvas then pt.secondCanvas,
 * then set closed.
 */
class PDialogSpace2 extends JDialog implements
  ActionListener, WindowListener {

	JLabel label;
	JButton but;
	JLabel l;
	JTextArea ta;
	JScrollPane sp;
	SpaceBomber2Application pt;

	/**
	 * Starts false and turns true only after both canvases have been started.
	 */
	boolean closed = false;

	private static final long serialVersionUID = -7036220819642436200L;

	public PDialogSpace2(SpaceBomber2Application pt) {
		// The owner is a new JFrame, not the application window.
		super(new JFrame());
		setTitle("SpaceBomber 2");

		this.pt = pt;
		setSize(360, 360);
		setLayout(null);
		l = new JLabel("");
		but = new JButton("Start");
		ta = new JTextArea("Space Bomber 3D for 2 players\n");
		ta.append("(c) Pixel Forge 2003\n");
		ta.append("You fly through space and have to\n");
		ta.append("bomb asteroids. \n");
		ta.append("Player 1: Move your spacecraft with the cursor keys.  \n");
		ta.append("Press DELETE to shoot. \n");
		ta.append("Player 2: Move your spacecraft with s-y-x-c.  \n");
		ta.append("Press a to shoot. ENTER to restart. \n");

		ta.append("http://www.pixelforge.example");

		sp = new JScrollPane(ta);

		add(sp);
		add(but);
		add(l);
		// With the null layout only components given bounds appear; the text area scrolls inside a
		// 280x200 region.
		sp.setBounds(10, 30, 280, 200);

		but.setBounds(10, 240, 100, 27);
		but.addActionListener(this);
		addWindowListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == but) {
			setVisible(false);
			// canvas is started before secondCanvas, and closed is set last.
			pt.canvas.start();
			pt.secondCanvas.start();
			closed = true;
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		// Closing the window runs the same steps as the Start button.
		setVisible(false);
		pt.canvas.start();
		pt.secondCanvas.start();
		closed = true;
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

}
