/*
 * Builds a fixed-size start dialog with a scrollable text of instructions and a Start button, and
 * registers itself as both the button's action listener and its own window listener.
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
 * Start dialog shown before play. Both the Start button and closing the window hide it and call
 * the canvas of pt, or of applet when the applet SpaceBomber opened it, so either path starts the
 * game.
 */
class PDialogSpaceBomber extends JDialog implements ActionListener,WindowListener
{
    JLabel label;
    JButton but;
    JLabel l;
    JTextArea ta;  
    JScrollPane sp;
    SpaceBomberApplication pt;
    SpaceBomber applet;
    private static final long serialVersionUID = -3597286250272604037L;
    
	public PDialogSpaceBomber(SpaceBomber applet)
	{
		// Chains to the application constructor with pt null, so applet is set only after every
		// component exists; each start handler tests pt first and otherwise uses applet.
		this((SpaceBomberApplication)null);
		this.applet=applet;
	}

	public PDialogSpaceBomber(SpaceBomberApplication pt)
	{
		// The owner is a new frame that is never shown, so the dialog is not tied to any visible
		// window.
		super(new JFrame());
		setTitle("SpaceBomber");
		this.pt=pt;
		setSize(340,360);

  		// With no layout manager every child needs setBounds; l never gets bounds, so it stays
  		// zero-sized.
  		setLayout(null);
     
        l=new JLabel("");   
     
	    but=new JButton("Start");
	    ta=new JTextArea("Space Bomber 3D\n");
	    ta.append("(c) Nova Works 2003\n");
	    ta.append("You fly through space and have to\n");
	    ta.append("bomb asteroids. \n");
	    ta.append("Move your spacecraft with the cursor keys.  \n");
        ta.append("Press DELETE to shoot, ENTER to restart. \n");
        ta.append("http://www.novaworks.example");
        sp=new JScrollPane(ta);

	    add(sp);
	    add(but);    
  	    add(l);

        sp.setBounds(10,30,280,200);
	    but.setBounds(10,240,100,27);

	    but.addActionListener(this);  
  		addWindowListener(this);
	}
	
	public void actionPerformed(ActionEvent ev)
	{
	    // Only the Start button starts play; other event sources are ignored.
	    if(ev.getSource()==but)
	    {
	        setVisible(false);
	        (pt!=null ? pt.canvas : applet.canvas).start();
  		}
	}
	
    public void windowClosing(WindowEvent e)
    {
        setVisible(false);
	    (pt!=null ? pt.canvas : applet.canvas).start();
    }
  
  	/**
  	 * The remaining window callbacks are required by WindowListener and do nothing.
  	 */
  	public void windowDeactivated(WindowEvent e)
  	{
  	}
  	
  	public void windowActivated(WindowEvent e) 
  	{
  	}
  	
  	public void windowDeiconified(WindowEvent e) 
  	{
  	}
  	
  	public void windowIconified(WindowEvent e) 
  	{
  	}
  	
  	public void windowClosed(WindowEvent e) 
  	{
  	}
  	
  	public void windowOpened(WindowEvent e) 
  	{
  	}
  
}
