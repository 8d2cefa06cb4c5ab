import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class XspaceClient extends JFrame implements Runnable, ActionListener
{
    JLabel ipn;
    JTextField ip;
    JLabel namen;
    JTextField name;
    JButton ok;
    Thread t;

    /**
     * Nothing in this class sets running to false, so polling goes on after a SpaceClient has been
     * created.
     */
    boolean running=true;
    boolean startb=false;
    private static final long serialVersionUID = 3942170086078952588L;


    public XspaceClient()
    {
        super("Orbit Labs Xspace World Client");
        this.pack();
    	setSize(480,480);
        setLayout(null);
        ipn=new JLabel("XspaceWorld IP: ");
        ip=new JTextField("127.0.0.1");
        namen=new JLabel("Your Name: ");
        name=new JTextField("");
        ok=new JButton("ok");
        add(ipn);
        add(ip);
        add(namen);
        add(name);
        add(ok);
        ipn.setBounds(10,40,380,27);
        ip.setBounds(10,70,380,27);
        namen.setBounds(10,100,380,27);
        name.setBounds(10,130,380,27);
        ok.setBounds(10,160,380,27);

        ok.addActionListener(this);

        setDefaultCloseOperation(EXIT_ON_CLOSE);
    	setVisible(true);
    	t=new Thread(this);
    	t.start();
    }
    
    
    public void run()
    {
    	try
    	{
    		while(running)
        	{
    		    Thread.sleep(100);
    		    if(startb)
    		    {
    		        // The flag is cleared before the name check, so a press with an empty name is
    		        // used up and ok must be pressed again after typing one.
    		        startb=false;
    		        String address=ip.getText();
    		        String name2=name.getText();
    		        if("".equals(name2)) continue;
    		        setVisible(false);
    		        SpaceClient sc=new SpaceClient(address,name2);
    		    }
        	}
    	}
    	catch(Exception e) {}
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        // This runs on the event thread and run reads the flag on its own thread, so the press is
        // seen within about 100 ms.
        if(ae.getSource()==ok) startb=true;
    }
    
    
    public static void main(String args[])
    {
    	XspaceClient ap=new XspaceClient();
    }
}
