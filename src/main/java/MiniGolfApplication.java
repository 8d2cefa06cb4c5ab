/*
 * Runs a mini golf tournament in one window, where the lobby edits a player list and shows past
 * results from res.ini. The play button only raises a flag. A background thread checks that flag
 * every 100 ms and plays each level listed in levs.ini in order, giving each player one turn per
 * level in an MFrameMiniGolf that it polls once a second until the hole is won or Escape is
 * pressed. Mouse presses on the content pane go to the current turn's panel. Finished totals are
 * appended to the results and rewritten to res.ini.
 */
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class MiniGolfApplication extends JFrame implements Runnable, ActionListener, MouseListener, KeyListener{
	// MiniGolfApplication
	private static final long serialVersionUID = -2111686659497773848L;
	Thread t; 
	Vector<String> playerscontent;
	JList<String> players;
	JScrollPane spplayers;

	Vector<String> resultscontent;
	JList<String> results;
	JScrollPane spresults;
	
	JTextField player;
	JButton add, remove, play;
	
	boolean playb = false;
	
	String[] levs = new String[0];
	
	// static app
	static MiniGolfApplication app;
	
	JPanel p1;
	JLabel la;
	
	MFrameMiniGolf mf;

	boolean cancel = false;
	
	public MiniGolfApplication(){
		super("MiniGolf");
		pack();
		app = this;
		setLayout(null);
		la = new JLabel("MiniGolf");
		add(la);
		setSize(440, 520);
		la.setBounds(10, 10, 200, 27);
		
		playerscontent = new Vector<String>();
		players = new JList<String>(playerscontent);
		spplayers = new JScrollPane(players);
		
		resultscontent = new Vector<String>();
		results = new JList<String>(resultscontent);
		spresults = new JScrollPane(results);
		
		player = new JTextField("");
		add = new JButton("add player");
		remove = new JButton("remove");
		play = new JButton("play");
		
		p1 = new JPanel();
		p1.setLayout(null);
		add(p1);
		p1.setBounds(0, 40, 400, 440);
		p1.add(spplayers);
		p1.add(spresults);
		p1.add(player);
		p1.add(add);
		p1.add(remove);
		p1.add(play);
		
		spplayers.setBounds(10, 40, 180, 140);
		spresults.setBounds(210, 40, 180, 140);
		player.setBounds(10, 200, 100, 27);
		add.setBounds(120, 200, 100, 27);
		remove.setBounds(230, 200, 100, 27);
		play.setBounds(10, 230, 100, 27);
	
		add.addActionListener(this);
		remove.addActionListener(this);
		play.addActionListener(this);
		
		levload();
		loadr();
		
		setVisible(true);
		setFocusable(true);
		requestFocus();
		getContentPane().addMouseListener(this);
		addKeyListener(this);
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		
		t=new Thread(this);
		t.start();
	}
	/**
	 * Paths are relative to the working directory. A missing file prints its trace and returns
	 * null, which the readers here turn into an exception their catch absorbs.
	 */
	public static InputStream getInputStream(String file){
		try{
			return new FileInputStream(file);
		}catch(Exception e){
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static Image getImage(String bild){
		try{
			return app.getToolkit().getImage(bild);
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Overwrites res.ini with one result per line.
	 */
	public void saver(){
		try{
			FileOutputStream fos  = new FileOutputStream("res.ini");
			PrintStream ps = new PrintStream(fos);

			int size = resultscontent.size();
			for(int i=0; i<size; i++){
				ps.println(resultscontent.elementAt(i));
			}
			fos.close();
		}catch(Exception e){}
	}
	/**
	 * A missing or unreadable res.ini leaves the results list empty.
	 */
	public void loadr(){
		try{
			InputStream is = getInputStream("res.ini");
			BufferedReader d = new BufferedReader(new InputStreamReader(is));

			String currentline = "";
			while((currentline = d.readLine()) != null){
				resultscontent.addElement(currentline);
			}
			results.setListData(resultscontent);
			is.close();
		}catch(Exception e){}
	}

	public void run() {
		while(true){
			try{
				Thread.sleep(100);

				if(playb){
					playb = false;
					// An Escape pressed in the lobby does not cancel the new game.
					cancel = false;
					// start
					int levcount = levs.length;

					int size = playerscontent.size();
					
					
					// Names are copied so that lobby edits during a game don't change who plays.
					String[] names = new String[size];
					for(int i=0; i<size; i++){
						names[i] = playerscontent.elementAt(i);
					}
					
					int[] hits_total = new int[size];
					
					p1.setVisible(false);
					// Levels form the outer loop, so with players A and B and three levels the
					// turns go level 1 A, level 1 B, level 2 A and so on. Both loops stop as soon
					// as cancel is set.
					for(int j=0; j<levcount && !cancel; j++){
						for(int i=0; i<size && !cancel; i++){
							// The player's running total is passed in for the panel's status line.
							mf = new MFrameMiniGolf(levs[j], names[i], hits_total[i]);
							add(mf);
							mf.setBounds(0, 40, 400, 440);
							
							// This sleep runs on this thread, not the event thread, so the window
							// keeps handling clicks and keys during a turn.
							while(!mf.won && !cancel){
								Thread.sleep(1000);
							}
							
							hits_total[i] = hits_total[i] + mf.hits;
							
							remove(mf);
						}
					}
					if(cancel){
						// Stops the unfinished panel's thread, and a cancelled game saves no
						// results.
						if(mf != null){
							mf.running = false;
						}
						la.setText("canceled");
					}else{
						la.setText("MiniGolf");
					}
					p1.setVisible(true);
					
					if(!cancel){
						for(int i=0; i<size; i++){
							resultscontent.addElement(""+names[i]+": "+hits_total[i]);
						}
						results.setListData(resultscontent);
						saver();
					}
					cancel = false;
				}
			}catch(Exception e){
				e.printStackTrace(System.out);
			}
		}
	}
	/**
	 * Reads levs.ini twice: the first pass counts lines to size levs, and the second fills it with
	 * one level name per line. If the file is missing, levs keeps its empty initial array and play
	 * runs no turns.
	 */
	public void levload(){
		try{
			InputStream is = getInputStream("levs.ini");
			BufferedReader d = new BufferedReader(new InputStreamReader(is));

			String currentline = "";
			int line_a = 0;

			while((currentline = d.readLine()) != null){
				line_a++;
			}
			is.close();
			levs = new String[line_a];
			
			InputStream is2 = getInputStream("levs.ini");
			BufferedReader d2 = new BufferedReader(new InputStreamReader(is2));
			
			int pos = 0;
			while((currentline = d2.readLine()) != null){
				levs[pos] = currentline;
				pos++;
			}
			is2.close();
		}catch(Exception e){}
	}

	public static void main(String[] args) {
		// main
		new MiniGolfApplication();
	}
	public synchronized void actionPerformed(ActionEvent e) {
		if(e.getSource() == add){
			// Empty names are ignored, but duplicates are accepted.
			if(!"".equals(player.getText())){
				playerscontent.addElement(player.getText());
				players.setListData(playerscontent);
			}
		}
		if(e.getSource() == remove){
			int selection = players.getSelectedIndex();
			if(selection != -1 && selection<playerscontent.size()){
				playerscontent.removeElementAt(selection);
				players.setListData(playerscontent);
			}
		}
		if(e.getSource() == play){
			playb = true;
		}
	}
	public void keyTyped(KeyEvent arg0) {
		
	}
	/**
	 * Escape sets cancel, which the game loop checks between sleeps. requestFocus keeps key events
	 * coming to the frame.
	 */
	public void keyPressed(KeyEvent arg0) {
		requestFocus();
		
		int keycode = arg0.getKeyCode();
		if(keycode == KeyEvent.VK_ESCAPE){
			cancel = true;
		}
	}
	public void keyReleased(KeyEvent arg0) {
	}
	/**
	 * Coordinates are relative to the content pane, and the panel subtracts its 40-pixel offset
	 * itself.
	 */
	public void mousePressed(MouseEvent arg0) {
		requestFocus();
		
		if(mf != null){
			mf.mprocess(arg0);
		}
	}
	public void mouseReleased(MouseEvent arg0) {

	}
	public void mouseEntered(MouseEvent arg0) {
	}
	public void mouseExited(MouseEvent arg0) {
		
	}
	public void mouseClicked(MouseEvent arg0) {
		
	}
}
