/*
 * Desktop version of the Dynamite3D level picker, which reads levs.ini from the working directory
 * into a list. The open button sets startb, and a thread checks it every 100 ms to hide the list
 * and add a Dynamite3D panel for the selected name. Key codes are stored on the open panel, and
 * closing the window exits the program.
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

public class OpenLevelDynamite3DApplication extends JFrame implements Runnable, ActionListener, KeyListener{
	// Dynamite3D
	// JApplication
	JLabel la;
	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	
	// static app
	static OpenLevelDynamite3DApplication app;
	
	JPanel p1;

	Dynamite3D dyn;
	
	public OpenLevelDynamite3DApplication(){
		super("Dynamite3D Application");
		pack();
		app = this;
		setLayout(null);
		la = new JLabel("Dynamite3D");
		add(la);
		la.setBounds(10, 10, 200, 27);
		setSize(400+40,480+40);
		setLayout(null);
		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		b = new JButton("open");

		p1 = new JPanel();
		p1.setLayout(null);
		add(p1);
		p1.setBounds(0, 40, 400, 440);
		p1.add(spl);
		p1.add(b);
		spl.setBounds(10, 40, 400-20, 300);
		b.setBounds(10, 350, 400-20, 27);
		
		b.addActionListener(this);
		setVisible(true);
		readLevelList();
		setFocusable(true);
		requestFocus();
		addKeyListener(this);
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		
		t=new Thread(this);
		t.start();
	}
	
	public void run() {
		// main-loop
		while(true){
			try{
				repaint();
				Thread.sleep(100);
				if(startb){
					// The request is cleared before the selection check, so pressing open with no
					// row selected does nothing, and open must be pressed again after selecting.
					startb = false;
					int selection = l.getSelectedIndex();
					if(selection != -1 && selection<lcontent.size()){
						String name = lcontent.elementAt(selection);
						la.setText("Dynamite3D: "+name);
						p1.setVisible(false);
						dyn = new Dynamite3D(this, name);
						add(dyn);
						dyn.setBounds(0, 0, 400, 440);
					}
				}
			}catch(Exception e){}
		}
	}

	public static void main(String[] args) {
		// main
		new OpenLevelDynamite3DApplication();
	}
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == b){
			startb = true;
		}
	}
	public void keyTyped(KeyEvent arg0) {
		
	}
	/**
	 * Each press overwrites dyn.keycode, so only the latest key is kept there.
	 */
	public void keyPressed(KeyEvent arg0) {
		requestFocus();
		int keycode = arg0.getKeyCode();
		if(dyn != null){
			dyn.keycode = keycode;
		}
	}
	public void keyReleased(KeyEvent arg0) {
		
	}
	/**
	 * Resolves file names against the working directory. A missing file prints its trace and
	 * returns null, which readLevelList's catch absorbs.
	 */
	public static InputStream getInputStream(String file){
		try{
			return new FileInputStream(file);
		}catch(Exception e){
			e.printStackTrace(System.out);
			return null;
		}
	}
	/**
	 * Toolkit getImage loads by file path, and failures give null.
	 */
	public static Image getImage(String bild){
		try{
			return app.getToolkit().getImage(bild);
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Adds one list row per line, and a missing file leaves the list empty.
	 */
	public void readLevelList(){
		try{
			InputStream is = getInputStream("levs.ini");
			BufferedReader d = new BufferedReader(new InputStreamReader(is));

			String currentline = "";
			while((currentline = d.readLine()) != null){
				lcontent.addElement(currentline);
			}
			l.setListData(lcontent);
			is.close();
		}catch(Exception e){}
	}
}
