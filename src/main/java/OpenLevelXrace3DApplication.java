/*
 * Desktop frame that first shows a KeyboardMapperSwing component and waits for its closed flag,
 * then shows a chooser of level names read from levs.ini in the working directory. After open is
 * pressed with a row selected, the polling thread puts the level name in the top label and
 * replaces the chooser with an XRace3D component below the 40-pixel label strip. The button only
 * sets startb, and opening a level is checked only after the mapper reports closed. Key presses go
 * to XRace3D once it exists.
 */
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OpenLevelXrace3DApplication extends JFrame implements Runnable,
  ActionListener, KeyListener {
	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	static OpenLevelXrace3DApplication app;
	JPanel p1;
	XRace3D xr;
	JLabel la;
	KeyboardMapperSwing km = null;

	private static final long serialVersionUID = 2523085370124840871L;

	public OpenLevelXrace3DApplication() {
		super("Pixel Forge Xrace3D Application");
		pack();
		app = this;
		la = new JLabel("XRace3D untextured");
		add(la);
		la.setBounds(10, 10, 300, 27);
		setSize(800, 520);
		setLayout(null);
		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		b = new JButton("open");
		p1 = new JPanel();
		p1.setLayout(null);
		add(p1);
		// The chooser sits 40 pixels down, leaving the top strip for the label la.
		p1.setBounds(0, 40, 400, 400);
		p1.add(spl);
		p1.add(b);
		spl.setBounds(10, 40, 380, 300);
		b.setBounds(10, 350, 380, 27);
		setVisible(true);
		readLevelList();
		setFocusable(true);
		requestFocus();
		addKeyListener(this);
		b.addActionListener(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		t = new Thread(this);
		t.start();

	}

	public void run() {

		// show the keyboard mapper first and wait until it is closed
		p1.setVisible(false);
		km = new KeyboardMapperSwing();
		add(km);
		km.setBounds(0, 40, 400, 400);
		km.setVisible(true);
		// Checks km.closed every 100 ms and stays here until the mapper sets it; exceptions from
		// the sleep are ignored.
		while (!km.closed)
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		p1.setVisible(true);
		for (;;) {
			try {
				Thread.sleep(100);
				// The selection is read only when a press is pending, and the flag is cleared
				// whether or not a row is selected.
				if (startb == true) {
					startb = false;
					int ix = l.getSelectedIndex();

					if (ix != -1 && ix < lcontent.size()) {
						String s = lcontent.elementAt(ix);
						// Set before XRace3D is built, so the label reads, for example, "Xrace3D:
						// " followed by the chosen line.
						la.setText("Xrace3D: " + s);
						xr = new XRace3D(this, s);
						p1.setVisible(false);
						add(xr);
						// 800 wide spans the whole frame; starting at y 40 with height 440, it
						// ends at y 480 inside the 520-high frame.
						xr.setBounds(0, 40, 800, 440);
					}

				}
			} catch (Exception e) {
				continue;
			}
		}
	}

	public static void main(String args[]) {
		new OpenLevelXrace3DApplication();
	}

	// -------------------- event --------------------
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == b) {
			startb = true;
		}
	}

	// ------------- key --------------
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		requestFocus();
		// Keys are forwarded only after a level has been opened.
		if (xr != null)
			xr.process(e);
	}

	public void keyReleased(KeyEvent e) {
	}

	public static InputStream getInputStream(String pfad) {
		try {
			return new FileInputStream(pfad);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public static Image getImage(String file) {
		try {
			return app.getToolkit().getImage(file);
		} catch (Exception e) {
			return null;
		}
	}

	public void readLevelList() {
		try {
			InputStream in = getInputStream("levs.ini");
			BufferedReader st = new BufferedReader(new InputStreamReader(in));
			String s1 = "";
			while ((s1 = st.readLine()) != null) {
				// Each line of levs.ini becomes one entry; if the file is missing the null stream
				// makes this block throw and the list stays empty.
				lcontent.addElement(s1);
			}
			l.setListData(lcontent);
			in.close();
		} catch (Exception e) {
		}
	}

}
