/*
 * Accepts clients on TCP port 2345 on its own thread and creates a SpaceServer for each one. It
 * also holds the two flags that pace every connection's rounds. It first finds the local address
 * through an outbound connection and shows it in the window title. If listening fails, it adds the
 * error to the title and stops.
 */
import java.net.ServerSocket;
import java.net.Socket;

class SpaceServerSocket implements Runnable{
	Thread t;
	SpaceList sl;
XCanvasXspaceWorldOnline xc;
ServerSocket seso;
Repainter r;
ClientNumberGenerator cng;
/**
 * These are volatile because connection threads poll them in sleep loops while another thread
 * calls next and next2.
 */
volatile boolean next=false;
volatile boolean next2=false;
boolean started=false;
	public SpaceServerSocket(SpaceList sl,XCanvasXspaceWorldOnline xc){
		this.sl=sl;
		this.xc=xc;
		cng=new ClientNumberGenerator();
		r = new Repainter(sl,xc,this);
		t=new Thread(this);
		t.start();
	}
	public void run(){
	String s="127.0.0.1";
		try{
			// The connection makes the OS pick a local interface. If it fails, the loopback text
			// stays in the title.
			Socket gs=new Socket("www.google.de",80);
			s=gs.getLocalAddress().getHostAddress();
			gs.close();
		}catch(Exception e){}
		xc.xw.setTitle(xc.xw.getTitle() + " IP: " + s);
		
		try{
			seso=new ServerSocket(2345);
			
			while(true){
				new SpaceServer(seso.accept(),sl,xc.xw.xr.t,xc.xw.xr.lcount,this);
				started=true;
			}
	
		}catch(Exception e){
		xc.xw.setTitle(xc.xw.getTitle() + " (no server: " + e.getMessage() + ")");
		return;
		}
	
	}
	
	public void next(){
		next=true;
		next2=false;
	}
	
	public void next2(){
		next2=true;
		next=false;
	}
}
