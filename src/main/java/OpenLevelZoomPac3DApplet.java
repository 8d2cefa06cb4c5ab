/*
 * Applet version of the ZoomPac3D level chooser. It reads level names from a lev.ini resource at
 * the classpath root. A thread started in init polls every 100 ms and, once open has been pressed
 * with a row selected, hides the chooser panel and adds a ZoomPac3D component for that level. Key
 * codes above zero are forwarded to that component.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * ZoomPac 3D
 */
public class OpenLevelZoomPac3DApplet extends JApplet implements Runnable,
  ActionListener, KeyListener {
	JLabel la;
	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	JPanel p;
	ZoomPac3D zp;
	boolean startb = false;
	public static OpenLevelZoomPac3DApplet app;

	private static final long serialVersionUID = 2150070158940737954L;

	public void init() {
		// Must be set before readLevelList, because getInputStream reaches the class loader
		// through this field.
		app = this;
		setSize(420, 480);
		setLayout(null);
		la = new JLabel("ZoomPac3D Open Level");
		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		b = new JButton("open");
		p = new JPanel();
		p.setLayout(null);
		p.add(la);
		p.add(spl);
		p.add(b);
		la.setBounds(10, 40, 380, 27);
		spl.setBounds(10, 70, 380, 270);
		b.setBounds(10, 350, 380, 27);
		add(p);

		// The panel is offset 40 pixels down, while the game component later covers the area from
		// the top-left corner.
		p.setBounds(0, 40, 400, 400);
		p.setVisible(true);
		setVisible(true);
		readLevelList();

		b.addActionListener(this);
		addKeyListener(this);
		requestFocus();

		t = new Thread(this);
		t.start();

	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		requestFocus();
		int key = e.getKeyCode();
		if (zp != null) {
			// Key code 0 (KeyEvent.VK_UNDEFINED) is filtered out before forwarding.
			if (key > 0)
				zp.process(key);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	// polls for the open button and starts the selected level
	public void run() {
		for (;;) {
			try {
				Thread.sleep(100);
				int ix = l.getSelectedIndex();

				// A press with no selection leaves startb set, so the level opens as soon as a row
				// is selected.
				if (startb == true && ix != -1 && ix < lcontent.size()) {
					startb = false;
					String s = lcontent.elementAt(ix);
					p.setVisible(false);
					zp = new ZoomPac3D(this, s);
					add(zp);
					zp.setBounds(0, 0, 400, 440);
					// Focus is requested again after the component is added, so the applet's key
					// listener keeps receiving keys.
					requestFocus();

				}
			} catch (Exception e) {
				continue;
			}
		}
	}

	public static InputStream getInputStream(String pfad) {
		try {
			// getResourceAsStream returns null for a missing resource; the catch covers only a
			// null app before init.
			return app.getClass().getResourceAsStream("/" + pfad);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public static void main(String args[]) {
		// Constructs the applet object only; the setup in init runs when a host calls init.
		new OpenLevelZoomPac3DApplet();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == b)
			startb = true;
	}

	public void readLevelList() {
		try {
			// A null stream from a missing lev.ini makes the reader construction throw; the trace
			// is printed and the list stays empty.
			InputStream in = getInputStream("lev.ini");
			BufferedReader st = new BufferedReader(new InputStreamReader(in));
			String s = null;
			while ((s = st.readLine()) != null) {
				lcontent.addElement(s);
			}
			st.close();
			in.close();
			l.setListData(lcontent);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
}
