/*
 * Desktop frame that reads level names from levs.ini in the working directory into a list. After
 * open has been pressed with a row selected, it hides the chooser panel and adds a ZoomPac3D
 * component for that level. A thread started in the constructor polls the startb flag, set by the
 * button, every 100 ms. Key events are passed whole to the component once it exists, and the
 * static app field lets getImage reach the frame's toolkit.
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

/**
 * ZoomPac 3D
 */
public class OpenLevelZoomPac3DApplication extends JFrame implements Runnable,
  ActionListener, KeyListener {

	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	static OpenLevelZoomPac3DApplication app;
	JPanel p1;
	ZoomPac3D zr;
	JLabel la;

	private static final long serialVersionUID = -843301427793316063L;

	public OpenLevelZoomPac3DApplication() {
		super("Pixel Forge ZoomPac3D Application");
		pack();
		la = new JLabel("ZoomPac3D");
		add(la);
		// The label takes the top 40-pixel strip above the chooser panel, which starts at y 40.
		la.setBounds(10, 10, 200, 27);

		// getImage depends on this field and returns null until it is set.
		app = this;
		setSize(440, 520);
		setLayout(null);
		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		b = new JButton("open");
		p1 = new JPanel();
		p1.setLayout(null);
		add(p1);
		p1.setBounds(0, 40, 400, 400);
		p1.add(spl);
		p1.add(b);
		spl.setBounds(10, 40, 380, 300);
		b.setBounds(10, 350, 380, 27);
		setVisible(true);
		readLevelList();
		setFocusable(true);
		requestFocus();
		b.addActionListener(this);
		addKeyListener(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		t = new Thread(this);
		t.start();

	}

	// polls for the open button and starts the selected level
	public void run() {
		for (;;) {
			try {
				Thread.sleep(100);
				int ix = l.getSelectedIndex();

				// The flag is cleared only with a valid selection, so a press with nothing
				// selected waits until a row is chosen.
				if (startb == true && ix != -1 && ix < lcontent.size()) {
					startb = false;
					String s = lcontent.elementAt(ix);
					la.setText("ZoomPac3D");
					zr = new ZoomPac3D(this, s);
					p1.setVisible(false);
					add(zr);
					// The component is placed at the top-left corner, over the label strip, while
					// the chooser panel had been at y 40.
					zr.setBounds(0, 0, 400, 440);
				}

			} catch (Exception e) {
				continue;
			}
		}
	}

	public static InputStream getInputStream(String pfad) {
		try {
			// A relative name resolves against the working directory; a missing file prints the
			// trace and returns null.
			return new FileInputStream(pfad);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public static Image getImage(String file) {
		try {
			// Toolkit.getImage(String) loads lazily, so a bad file name is not detected at this
			// point.
			return app.getToolkit().getImage(file);
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String args[]) {
		new OpenLevelZoomPac3DApplication();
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
		// Events reach the component only after a level has been opened.
		if (zr != null)
			zr.process(e);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void readLevelList() {
		try {
			InputStream in = getInputStream("levs.ini");
			BufferedReader st = new BufferedReader(new InputStreamReader(in));
			String s1 = "";
			while ((s1 = st.readLine()) != null) {
				// Each line, empty ones included, becomes one entry; a missing file makes the null
				// stream throw and leaves the list empty.
				lcontent.addElement(s1);
			}
			l.setListData(lcontent);
			in.close();
		} catch (Exception e) {
		}
	}
}
