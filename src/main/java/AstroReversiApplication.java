/*
 * Builds the window: an info label, the board canvas at y 40 to 440, four mode buttons and an
 * address field, all placed by hand. A button press stops the running game, swaps in a fresh
 * canvas and starts the chosen game. Mouse presses on the content pane are turned into cell
 * coordinates and passed to that game's click. The frame is handed to a new IPGetterThread at the
 * end of construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Reversi on 30 x 20 cells: two at one board, against the computer, or over the network as
 * server or client.
 */
public class AstroReversiApplication extends JFrame implements ActionListener, MouseListener
{  SCanvasAstroReversi sc;
   JLabel info;
   JButton two,comp,server,client;
   JTextField address;
   // the game that is on
   AstroReversi2 game;
   private static final long serialVersionUID = 1386514380474331093L;

   public AstroReversiApplication()
   {  super("AstroReversi");
      pack();
      setSize(620,540);
      // With no layout manager, the setBounds calls below fix every position and size.
      setLayout(null);
      info=new JLabel("AstroReversi");
      sc=new SCanvasAstroReversi();
      two=new JButton("two players");
      comp=new JButton("computer");
      server=new JButton("server");
      client=new JButton("client");
      address=new JTextField("127.0.0.1");
      add(info);
      add(sc);
      add(two);
      add(comp);
      add(server);
      add(client);
      add(address);
      info.setBounds(10,10,580,27);
      sc.setBounds(0,40,600,400);
      two.setBounds(10,450,110,27);
      comp.setBounds(130,450,110,27);
      server.setBounds(250,450,110,27);
      client.setBounds(370,450,110,27);
      address.setBounds(490,450,110,27);
      two.addActionListener(this);
      comp.addActionListener(this);
      server.addActionListener(this);
      client.addActionListener(this);
      getContentPane().addMouseListener(this);
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      setVisible(true);
      new IPGetterThread(this);
   }

   public static void main(String[] args)
   {  new AstroReversiApplication();
   }

   /**
    * Stops the game that is on and starts the chosen one on a new board.
    */
   public void actionPerformed(ActionEvent e)
   {  if (game!=null) game.stop();
      // The old canvas is told to stop and replaced, so a new game never draws on the previous
      // board.
      sc.running=false;
      remove(sc);
      sc=new SCanvasAstroReversi();
      add(sc);
      sc.setBounds(0,40,600,400);
      if (e.getSource()==two) game=new AstroReversi2(this);
      if (e.getSource()==comp) game=new AstroReversiComp(this);
      if (e.getSource()==server) game=new AstroReversiServer(this);
      if (e.getSource()==client) game=new AstroReversiClient(this,address.getText());
      // start only launches the game's thread, so a server waiting for its client does not block
      // this event thread.
      game.start();
   }

   /**
    * Only presses over the 600 x 400 canvas count, in 20-pixel cells: a press at (125, 95) gives
    * column 125/20 = 6 and row (95-40)/20 = 2.
    */
   public void mousePressed(MouseEvent e)
   {  if (game!=null && e.getY()>=40 && e.getY()<440)
         game.click(e.getX()/20,(e.getY()-40)/20);
   }

   public void mouseReleased(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
   public void mouseClicked(MouseEvent e) {}
}
