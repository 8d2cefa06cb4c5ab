import java.net.Socket;

/**
 * Connects to the server at the given address and plays green.
 */
class AstroReversiClient extends AstroReversiServer
{  String host;

   public AstroReversiClient(AstroReversiApplication ara,String host)
   {  super(ara);
      this.host=host;
      mycol=2;
   }

   void connect() throws Exception
   {  so=new Socket(host,port);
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
