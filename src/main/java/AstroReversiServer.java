import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Waits for one client on its own port and plays red, moving first. A move is one line, "x y".
 */
class AstroReversiServer extends AstroReversi2
{  static int port=2346;
   // the colour played on this side
   int mycol=1;
   ServerSocket ss;
   Socket so;
   BufferedReader in;
   PrintStream out;

   public AstroReversiServer(AstroReversiApplication ara)
   {  super(ara);
   }

   boolean mine()
   {  return turn==mycol && out!=null;
   }

   /**
    * Blocks until the other side is there.
    */
   void connect() throws Exception
   {  ara.info.setText("waiting for a client on port "+port);
      ss=new ServerSocket(port);
      so=ss.accept();
      ss.close();
   }

   boolean play(int x,int y)
   {  boolean mymove=turn==mycol;
      boolean ok=super.play(x,y);
      if (ok && mymove) out.println(x+" "+y);
      return ok;
   }

   /**
    * A click on this side's turn, or the other side's move once its line has come.
    */
   public void runcontent()
   {  super.runcontent();
      try
      {  if (in!=null && !ended && turn!=mycol && in.ready())
         {  String[] s=in.readLine().split(" ");
            play(Integer.parseInt(s[0]),Integer.parseInt(s[1]));
         }
      }
      catch (Exception e)
      {  ara.info.setText("connection lost");
      }
   }

   public void stop()
   {  running=false;
      try { ss.close(); } catch (Exception e) {}
      try { so.close(); } catch (Exception e) {}
   }

   boolean open()
   {  try
      {  connect();
         in=new BufferedReader(new InputStreamReader(so.getInputStream()));
         out=new PrintStream(so.getOutputStream(),true);
         ara.info.setText("connected, "+name(turn)+" moves");
         return true;
      }
      catch (Exception e)
      {  if (running) ara.info.setText("no connection: "+e.getMessage());
         return false;
      }
   }

   public void run()
   {  if (!open()) return;
      while (running)
      {  try
         {  Thread.sleep(50);
            sc.runcontent(this);
         }
         catch (Exception e) {}
      }
   }
}
