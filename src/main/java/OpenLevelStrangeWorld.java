/*
 * Applet that lists level names read from a levs.ini resource. Once the open button has been
 * pressed with a row selected, it hides the chooser panel and places a StrangeWorld component over
 * the same 400x440 area. The button handler only sets the startb flag; a background thread started
 * in init polls that flag every 100 ms and makes the switch. Key presses reaching the applet are
 * passed on to that component once it exists.
 */
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Open Strange World level
 */
public class OpenLevelStrangeWorld extends JApplet implements Runnable,
  KeyListener, ActionListener {

	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	JLabel label;
	/**
	 * Set in init. The static getters reach the class loader and toolkit through it, so before
	 * init they hit the catch and return null.
	 */
	static JApplet app;
	static OpenLevelStrangeWorld app2;
	JPanel p1;
	StrangeWorld sw;

	private static final long serialVersionUID = 2536911410564892873L;

	public void init() {
		app = this;
		app2 = this;
		setSize(400, 440);
		setLayout(null);
		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		b = new JButton("open");
		label = new JLabel("use delete and cursor keys");
		p1 = new JPanel();
		p1.setLayout(null);
		add(p1);
		p1.setBounds(0, 0, 400, 440);
		p1.add(spl);
		p1.add(b);
		p1.add(label);
		spl.setBounds(10, 40, 380, 300);
		b.setBounds(10, 350, 380, 27);
		b.addActionListener(this);
		label.setBounds(10, 380, 380, 27);
		setVisible(true);
		// Must come after lcontent and l are created, because readLevelList appends to lcontent
		// and hands it to l.
		readLevelList();
		setFocusable(true);
		requestFocus();
		addKeyListener(this);
		t = new Thread(this);
		t.start();

	}

	// polls for the open button and starts the selected level
	public void run() {
		for (;;) {
			try {
				Thread.sleep(100);
				int ix = l.getSelectedIndex();

				// startb is only cleared when a valid row is selected. Pressing open with nothing
				// selected leaves the request pending, so the level starts as soon as a row is
				// chosen.
				if (startb == true && ix != -1 && ix < lcontent.size()) {
					startb = false;
					String s = lcontent.elementAt(ix);
					p1.setVisible(false);
					sw = new StrangeWorld(this, s);
					add(sw);
					sw.setBounds(0, 0, 400, 440);

				}
			} catch (Exception e) {
				// Any exception in a pass, including an interrupted sleep, is dropped and polling
				// resumes.
				continue;
			}
		}
	}

	public static InputStream getInputStream(String pfad) {
		try {
			// The leading slash makes the lookup start at the classpath root, so "levs.ini" is
			// looked up as "/levs.ini".
			return app.getClass().getResourceAsStream("/" + pfad);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public static Image getImage(String file) {
		try {
			URL url = (app.getClass().getResource("/" + file));
			return app.getToolkit().getImage(url);
		} catch (Exception e) {
			return null;
		}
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
		// Reclaims keyboard focus on every key press so later keys keep reaching this listener.
		requestFocus();
		if (sw != null)
			sw.process(e);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void readLevelList() {
		try {
			InputStream in = getInputStream("levs.ini");
			BufferedReader st = new BufferedReader(new InputStreamReader(in));
			String s1 = "";
			while ((s1 = st.readLine()) != null) {
				// Each line, including an empty one, becomes one list entry in file order.
				lcontent.addElement(s1);
			}
			// If the resource is missing, building the reader on the null stream throws and the
			// empty catch leaves the list empty.
			l.setListData(lcontent);
			in.close();
		} catch (Exception e) {
		}
	}
}
