/*
 * Serves one connected client on its own thread, using a line-based text protocol over the socket.
 * run hands each phase to the canvas object xc together with this connection: a one-time handshake
 * with a full state dump, then repeated rounds. The runcontent methods here do the reading and
 * writing for those phases. Rounds stay in step with other connections by polling the next and
 * next2 flags on the shared server socket. Station fields are read and written across threads
 * through the common SpaceList.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

class SpaceServer implements Runnable{
	Socket so;
	SpaceList sl;
	Thread t;
	boolean running=true;
	long time;
	long lcount;
	SpaceServerSocket sss;
	InputStream is;
	BufferedReader dis;
	OutputStream os;
	PrintStream ps;
	String clientname;
	SpaceStation clientstation=null;
	int values[][];
	SpaceObject curb;
	SpaceStation cura;
	SpaceStation cur=null;
	/**
	 * All fields are assigned before t.start, so the new thread never sees them unset.
	 */
	public SpaceServer(Socket so, SpaceList sl, long time,long lcount, SpaceServerSocket sss){
		this.so=so;
		this.sl=sl;
		this.time=time;
		this.lcount=lcount;
		this.sss=sss;
		t=new Thread(this);
		t.start();
	}
	
	public void runcontent1() throws Exception{
		is=so.getInputStream();
		dis=new BufferedReader(new InputStreamReader(is));
		os=so.getOutputStream();
		ps=new PrintStream(os);
		
		// The first client line becomes the station's nickname, while the generated number becomes
		// its name.
		String s=dis.readLine();
		int number=sss.cng.getNumber();
		ps.println(number+"");
		ps.println(sl.number+"");
		ps.println(time+"");
		ps.println(lcount+"");
		if (clientstation==null){
			clientname=number+"";
			// The fresh grid has only cell [15][11] set. The y position grows by 22 per listed
			// station, so sl.number 2 gives 245+44=289.
			values=new int[30][22];
			values[15][11]=1;
			clientstation = new SpaceStation(values,241,245+sl.number*22,clientname,s);
			sl.add(clientstation);
		}
		// Exactly 700 objects of eight lines each follow the count, starting at the object list's
		// start, so the client reads 5600 lines.
		ps.println(700+"");
		curb=sl.sl.start;	
		for(int i=0;i<700;i++){
			ps.println(curb.type+"");
			ps.println(curb.x+"");
			ps.println(curb.y+"");
			ps.println(curb.xpos+"");
			ps.println(curb.ypos+"");
			ps.println(curb.xdrift+"");
			ps.println(curb.ydrift+"");
			ps.println(curb.inactive+"");
			curb=curb.next;
		}
		// Every station, the new one included, is sent as "next", name, nickname, position and 660
		// grid values, and "end" closes the dump.
		cura=sl.start;
		while(cura!=null){
			ps.println("next");
			ps.println(cura.name);
			ps.println(cura.nickname);
			ps.println(cura.xpos);
			ps.println(cura.ypos);
			for(int i=0;i<30;i++){
				for(int i1=0;i1<22;i1++){
					ps.println(cura.values[i][i1]+"");
				}		
			}
			cura=cura.next;
		}
		ps.println("end");
	}
	
	public void runcontent2() throws Exception{
	
		// Fifteen lines are read in a fixed order. A missing or non-numeric line throws, which
		// ends the connection in run.
		clientstation.xd=Integer.parseInt(dis.readLine());
		clientstation.yd=Integer.parseInt(dis.readLine());
		// Any text other than "true" clears shoot, but this method never clears shoottransfer.
		if ("true".equals(dis.readLine())){
			clientstation.shoot=true;
			clientstation.shoottransfer=true;
		}else{
			clientstation.shoot=false;
		}
		clientstation.loso=Integer.parseInt(dis.readLine());
		clientstation.xmb=Integer.parseInt(dis.readLine());
		clientstation.ymb=Integer.parseInt(dis.readLine());
		clientstation.xmp=Integer.parseInt(dis.readLine());
		clientstation.ymp=Integer.parseInt(dis.readLine());
		clientstation.x1=Double.parseDouble(dis.readLine());
		clientstation.y1=Double.parseDouble(dis.readLine());
		clientstation.x2=Double.parseDouble(dis.readLine());
		clientstation.y2=Double.parseDouble(dis.readLine());
		clientstation.modules=Integer.parseInt(dis.readLine());
		clientstation.gegners=Integer.parseInt(dis.readLine());
		clientstation.komets=Integer.parseInt(dis.readLine());
		clientstation.cycle=sl.cycle;
		// Rewinds cur for runcontent3, which sends only "end" if this method has not run first.
		cur=sl.start;
		clientstation.state=1;
	}
	
	public void runcontent3() throws Exception{
		while(cur!=null){
			// Stations are matched by name, so the client never receives its own input back.
			if (!cur.name.equals(clientstation.name)){
				ps.println("nextone");
				ps.println(cur.name);
				ps.println(cur.nickname);
				ps.println(""+cur.number);
				ps.println("" +cur.xd);
				ps.println("" +cur.yd);
				ps.println("" +cur.shoot);
				if (cur.shoot){
					cur.shoottransfer=true;
				}
				ps.println("" +cur.loso);
				ps.println("" +cur.xmb);
				ps.println("" +cur.ymb);
				ps.println("" +cur.xmp);
				ps.println("" +cur.ymp);
				ps.println("" +cur.x1);
				ps.println("" +cur.y1);
				ps.println("" +cur.x2);
				ps.println("" +cur.y2);
				ps.println("" +cur.modules);
				ps.println("" +cur.gegners);
				ps.println("" +cur.komets);
			}
			cur=cur.next;
		}
		ps.println("end");
		clientstation.state=2;
	}
	
	public void runcontent4(){
		clientstation.state=0;
	}
	
	public void runcontent5(){
		// The station is only flagged here and stays in the list.
		clientstation.offline=true;
		clientstation.loso=6;
	}
	
	public void run(){
		try{
			sss.xc.runcontent1(this);
			
			// Each round waits for next after reading input and for next2 after sending. Setting
			// one flag clears the other, so a single signal cannot carry a connection past both
			// waits.
			while(running){
				sss.xc.runcontent2(this);
				while(!sss.next){
					Thread.sleep(10);
				}
				
				sss.xc.runcontent3(this);
				
				
				while(!sss.next2){
					Thread.sleep(10);
				}
				sss.xc.runcontent4(this);
			}
		}catch(Exception e){
		}
		// Runs however the loop ended, so the socket is closed and the station handed to
		// runcontent5 even after a read failure.
		try{
			so.close();
		}catch(Exception e){
		}
		sss.xc.runcontent5(this);
	}
}
