/*
 * Applet lobby that lists the level names in the classpath resource levs.ini and opens the chosen
 * one as a Dynamite3D panel. The open button only sets startb. A thread repaints every 100 ms and,
 * once a valid row is selected, hides the list and adds the panel under the label. Key presses go
 * to the open panel, and the static app fields let callers load resources relative to the applet's
 * class.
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

public class OpenLevelDynamite3D extends JApplet implements Runnable, ActionListener, KeyListener{
	// Dynamite3D
	// JApplet
	JLabel la;
	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	Thread t;
	JButton b;
	boolean startb = false;
	boolean running = true;

	// static app
	static JApplet app;
	static OpenLevelDynamite3D app2;
	
	JPanel p1;

	Dynamite3D dyn;
	
	public void init(){
		app = this;
		app2 = this;
		setLayout(null);
		la = new JLabel("Dynamite3D");
		add(la);
		la.setBounds(10, 10, 200, 27);
		setSize(400,480);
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
		
		t=new Thread(this);
		t.start();
	}
	
	public void run() {
		// main-loop
		while(running){
			try{
				repaint();
				Thread.sleep(100);
				int selection = l.getSelectedIndex();
				// startb stays set until a row is selected, so pressing open first and selecting a
				// row afterwards still opens the level.
				if(startb){
					if(selection != -1 && selection<lcontent.size()){
						startb = false;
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

	/**
	 * Ends the main loop and the open level's when the host drops the applet.
	 */
	public void destroy(){
		running = false;
		if(dyn != null){
			dyn.running = false;
		}
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == b){
			startb = true;
		}
	}
	public void keyTyped(KeyEvent arg0) {
		
	}
	/**
	 * Every key press reaches the open panel, which handles it itself.
	 */
	public void keyPressed(KeyEvent arg0) {
		requestFocus();
		if(dyn != null){
			dyn.process(arg0);
		}
	}
	public void keyReleased(KeyEvent arg0) {
		
	}
	
	public static InputStream getInputStream(String file){
		try{
			// The leading slash resolves the name from the classpath root, and an absent resource
			// gives null.
			return app.getClass().getResourceAsStream("/" + file);
		}catch(Exception e){
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static Image getImage(String bild){
		try{
			// Uses the same lookup as getInputStream, but by URL for the toolkit's image loader.
			URL largeURL = app.getClass().getResource("/" + bild);
			return app.getToolkit().getImage(largeURL);
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Each line of levs.ini becomes one list row, and a missing file leaves the list empty.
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
