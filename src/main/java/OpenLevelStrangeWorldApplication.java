/*
 * Desktop frame version of the StrangeWorld level chooser. It reads level names from a levs.ini
 * file in the working directory into a list. A background thread polls every 100 ms and, once open
 * has been pressed with a row selected, replaces the chooser panel with a StrangeWorld component.
 * The button handler only raises startb, and key presses go to that component once it exists;
 * closing the frame exits the JVM.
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
 * Open Strange World level
 */
public class OpenLevelStrangeWorldApplication extends JFrame implements
  Runnable, KeyListener, ActionListener {

	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	JLabel label;
	static OpenLevelStrangeWorldApplication app;
	JPanel p1;
	StrangeWorld sw;

	private static final long serialVersionUID = 2536911410564892873L;

	public OpenLevelStrangeWorldApplication() {
		super("Pixel Forge StrangeWorld");
		pack();
		// getImage reaches the toolkit through this static field, so it returns null until the
		// constructor has run this far.
		app = this;
		setSize(440, 480);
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
		readLevelList();
		setFocusable(true);
		requestFocus();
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

				// The flag is cleared on every press, even without a selection. Pressing open with
				// no row chosen is simply discarded, and the user must press again after choosing
				// one.
				if (startb == true) {
					startb = false;
					// getSelectedIndex returns -1 when nothing is selected; the size check also
					// rejects an index beyond the loaded entries.
					if (ix != -1 && ix < lcontent.size()) {
						String s = lcontent.elementAt(ix);
						p1.setVisible(false);
						sw = new StrangeWorld(this, s);
						add(sw);
						sw.setBounds(0, 0, 400, 440);
					}

				}
			} catch (Exception e) {
				continue;
			}
		}
	}

	public static InputStream getInputStream(String pfad) {
		try {
			// A relative name resolves against the process working directory; a missing file
			// prints the trace and yields null.
			return new FileInputStream(pfad);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public static Image getImage(String file) {
		try {
			// Toolkit.getImage(String) loads by file name lazily, so a missing file is not
			// reported at this point.
			return app.getToolkit().getImage(file);
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String args[]) {
		// The constructor builds the window and starts the polling thread, so main needs nothing
		// else.
		new OpenLevelStrangeWorldApplication();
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
		// Reclaims focus on each key so the frame's key listener keeps receiving events.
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
				// Each line, empty ones included, becomes one entry in file order.
				lcontent.addElement(s1);
			}
			// A null stream from a missing file makes the reader construction throw, and the empty
			// catch leaves the list empty.
			l.setListData(lcontent);
			in.close();
		} catch (Exception e) {
		}
	}
}
