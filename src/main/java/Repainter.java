/**
 * Drives a background frame loop that keeps the canvas xc, the server socket sp and the station
 * list sl in step. Each cycle waits at least 100 ms and until okb reports no pending station, then
 * calls xc.runcontentpainter1, waits while ok2b holds, calls xc.runcontentpainter2, repaints,
 * waits for xc.painted and calls xc.runcontentpainter3. The canvas flags ok and painted are the
 * shared state between this thread and the painting side.
 */
class Repainter implements Runnable
{
	Thread t;
	XCanvasXspaceWorldOnline xc;
	SpaceList sl;
	boolean running=true;
	SpaceServerSocket sp;
	   
	public Repainter(SpaceList sl,XCanvasXspaceWorldOnline xc,SpaceServerSocket sp)
    {
		this.xc=xc;
		this.sl=sl;
		this.sp=sp;
		t = new Thread(this);
        // The fields are assigned before the thread starts, so run never sees them null.
        t.start();
	}

	   public void runcontentpainter1()
	   { 
		   xc.ys.xd=xc.xw.xd;
		   xc.ys.yd=xc.xw.yd;
		   sp.next(); 
		   xc.xw.xr.durch(); 
	   }
	   public void runcontentpainter2()
	   {  
		   // Clearing painted here makes the later wait loop block until the canvas sets it again.
		   xc.painted=false; 
		   xc.ok=true;
	   }
	   public void runcontentpainter3()
	   { 
		   xc.ok=false;
		   sp.next2();
	   }
	   
	   public void run()
	   {
		   try
		   {
			   while (running)
			   {
		    	   long t=System.currentTimeMillis();
		    	   
		    	   // For example, if every station is ready after 30 ms, the loop still sleeps in
		    	   // 10 ms steps until 100 ms have passed.
		    	   while (sp.started && (System.currentTimeMillis()-t<100 || okb(sl)))
		    	   Thread.sleep(10);
		    	   
		    	   if (!sp.started) Thread.sleep(100);

		    	   xc.runcontentpainter1(this);
		    	   
		    	   while (sp.started && ok2b(sl)) Thread.sleep(10);

		    	   xc.runcontentpainter2(this);
		    	   
		    	   xc.paintb();
	               xc.repaint();
	               
	               Thread.sleep(8);
	               
	               while (!xc.painted) Thread.sleep(1);
	               
	               xc.runcontentpainter3(this);
			   }
		   }
		   catch (Exception e)
		   {
			   // Any exception, including an interrupted sleep, ends the loop for good.
			   e.printStackTrace(System.out);
		   }
	   }

	    
	   public boolean okb(SpaceList sl)
	   {
		   return xc.ok(this,sl);
	   }
	   public boolean ok2b(SpaceList sl)
	   {
		   return xc.ok2(this,sl);
	   }
	   
	   public boolean ok(SpaceList sl)
	   {
		   SpaceStation help=sl.start;
		   boolean b=false;
		   while (help!=null)
		   {
		   	// The station whose name matches xc.ys.name is skipped, so only other online stations
		   	// that are not in state 1 make this true.
		   	if (!help.offline && help.state!=1 && !xc.ys.name.equals(help.name)) b=true;
			   help=help.next;
		   }
		   return(b);
	   }

	   public boolean ok2(SpaceList sl)
	   {
		   SpaceStation help=sl.start;
		   boolean b=false;
		   while (help!=null)
		   {
		   	if (!help.offline && help.state!=2 && !xc.ys.name.equals(help.name)) b=true;
			   help=help.next;
		   }
		   return(b);
	   }
}
