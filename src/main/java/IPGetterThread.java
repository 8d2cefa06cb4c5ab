/*
 * Starts its own thread, opens a connection to a public web host on port 80 and shows the local
 * address of that socket in the application's info field; failures leave the field unchanged.
 */
import java.net.Socket;

class IPGetterThread implements Runnable {
  AstroReversiApplication ara;
  Thread t;

  public IPGetterThread (AstroReversiApplication ara) {
    this.ara=ara;
    t= new Thread(this);
    t.start();
  }

  public void run () {
    try {
      Socket so = new Socket("www.google.de",80);
      ara.info.setText("your ip: "+so.getLocalAddress().getHostAddress());
      so.close();
    }
    catch (Exception e) {
    }
  }
}
