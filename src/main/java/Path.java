/*
 * Holds one model on a 30 by 18 cell grid and plans routes for it at 50 units per cell. The
 * constructor builds the model, places it at cell x,y and adds it to the engine. newpath runs a
 * bounded breadth-first search over open cells, walks back from the last cell taken, and fills
 * xpoint, ypoint and drive with a route from the old cell to that one. Each call then moves x,y to
 * the route's end, and direction and directionc carry heading data into the next call.
 */
import java.awt.Color;

class Path
{
	int cur=0;
	Path next;
	int[] xpoint;
	int[] ypoint;
	int[] drive;
	int[][] level;
	int x,y;
	boolean active;
	Group gegner;
	boolean first=true;

    int direction=0;
    int directionc=0;
    
    public Path(EngineZoomPac3D eng,int[][] level,int x,int y)
    {
        xpoint=new int[0];
        ypoint=new int[0];
        drive=new int[0];
        this.level=level;
		this.x=x;
	    this.y=y;
	    active=true;
		gegner=ObjectGenerator.getPac(Color.lightGray,Color.black,Color.darkGray,Color.black);
		
		// rotLeft sits between two transform calls with opposite offsets, and the last transform
		// uses newpath's 50-units-per-cell scale.
		gegner.transform(-25,-25,-25);
		gegner.rotLeft(Math.PI/2);
		gegner.transform(25,25,25);
		
		gegner.transform(x*50,y*50,0.0);
	    eng.add(gegner);        
    }
    
    public void newpath()
    {
        PathQueue que=new PathQueue();
        // Marks cells already queued so each enters the search once; level and x,y must fit this
        // 30 by 18 range.
        boolean[][] entrie=new boolean[30][18];
        que.add(x,y,null);
        entrie[x][y]=true;
        PathElem cur_comp=null;

        // Takes 5 to 24 elements, since (int)(random*20) is 0 to 19. The last one taken becomes
        // the target, so route length varies.
        int count=(int)(Math.random()*20)+5;
        for(int i=0;i<count;i++)
        {
            if(!que.empty())
            {   
	            PathElem top=que.top();
	            cur_comp=top;
	            int ax=top.x;
	            int ay=top.y;
	            
	            if(ax+1>=0 && ax+1<30 && ay>=0 && ay<18)
                {
	            	// Only cells whose level value is 0 or 6 are entered; neighbours are tried in
	            	// the order +x, -x, -y, +y.
	            	if(!entrie[ax+1][ay] && (level[ax+1][ay]==0 || level[ax+1][ay]==6))
	            	{
		                que.add(ax+1,ay,top);
		                entrie[ax+1][ay]=true;
	            	}
                }
	            if(ax-1>=0 && ax-1<30 && ay>=0 && ay<18)
	            {
	            	if(!entrie[ax-1][ay] && (level[ax-1][ay]==0 || level[ax-1][ay]==6))
	            	{
	              		que.add(ax-1,ay,top);
	                	entrie[ax-1][ay]=true;
	            	}
	            }
	            if(ax>=0 && ax<30 && ay-1>=0 && ay-1<18) 
	            {
	            	if(!entrie[ax][ay-1] && (level[ax][ay-1]==0 || level[ax][ay-1]==6))
	            	{
		                que.add(ax,ay-1,top);
		                entrie[ax][ay-1]=true;
	            	}
	            }
	            if(ax>=0 && ax<30 && ay+1>=0 && ay+1<18) 
	            {
	            	if(!entrie[ax][ay+1] && (level[ax][ay+1]==0 || level[ax][ay+1]==6))
	            	{
		                que.add(ax,ay+1,top);
		                entrie[ax][ay+1]=true;
	            	}
	            }
            }
        }
        int cx=0;
        PathElem cur=cur_comp;
        // Counts the cells from the target back to the start through fore links, with both ends
        // included.
        while(cur!=null)
        {
	        cx++;
	        cur=cur.fore;
        }

        // Each step gets four points and the start cell gets one more: cx=3 gives 9 entries, 0-3
        // and 4-7 for the two steps and 8 for the start.
        xpoint=new int[(cx-1)*4+1];
        ypoint=new int[(cx-1)*4+1];
        drive=new int[(cx-1)*4+1];
        cur=cur_comp;
		boolean first=true;
		int third=0;
		
		for(int i=0;i<cx-1;i++)
        {
        	int dx=cur.fore.x-cur.x;
        	int dy=cur.fore.y-cur.y;
        	
        	// Codes the step from cur to its fore as 0 for -x, 1 for -y, 2 for +x and 3 for +y;
        	// neighbours are one cell apart, so dx and dy are -1, 0 or 1.
        	int newdir=0;
        	if(dx>0 && dy==0)newdir=2;
        	if(dx==0 && dy>0)newdir=3;
        	if(dx<0 && dy==0)newdir=0;
        	if(dx==0 && dy<0)newdir=1;
        	
        	// On a heading change, drive gets 8 or -8 for a reversal and 4 or -4 for a right
        	// angle, at the step's first point; the first step never gets an entry.
        	if(direction!=newdir && !first)
        	{
        		if(direction==0 && newdir==1)drive[i*4  ]=-4;
        		if(direction==0 && newdir==2)drive[i*4  ]=8;
        		if(direction==0 && newdir==3)drive[i*4  ]=4;
        		if(direction==1 && newdir==0)drive[i*4  ]=4;
        		if(direction==1 && newdir==2)drive[i*4  ]=-4;
        		if(direction==1 && newdir==3)drive[i*4  ]=8;
				if(direction==2 && newdir==0)drive[i*4  ]=-8;
        		if(direction==2 && newdir==1)drive[i*4  ]=4;
        		if(direction==2 && newdir==3)drive[i*4  ]=-4;
        		if(direction==3 && newdir==0)drive[i*4  ]=-4;
        		if(direction==3 && newdir==1)drive[i*4  ]=8;
        		if(direction==3 && newdir==2)drive[i*4  ]=4;
        	}
    		direction=newdir;
        	
        	if(first) 
        	{
        	    third=direction;
        	    direction=newdir;
        		first=false;
    		}
    		
        	// Points lie 0, 12, 24 and 36 units from cur toward fore.
        	xpoint[i*4+0]=cur.x*50+0;
        	ypoint[i*4+0]=cur.y*50+0;
        	xpoint[i*4+1]=cur.x*50+dx*12;
        	ypoint[i*4+1]=cur.y*50+dy*12;
        	xpoint[i*4+2]=cur.x*50+dx*24;
        	ypoint[i*4+2]=cur.y*50+dy*24;
        	xpoint[i*4+3]=cur.x*50+dx*36;
        	ypoint[i*4+3]=cur.y*50+dy*36;
        	cur=cur.fore;
        }
        
    	// Compares the step into the start cell with the heading kept from the last call. For the
    	// same pair, the right-angle signs are the reverse of the loop's: 0 then 1 gives 4 here
    	// and -4 there.
    	if(direction!=directionc)
    	{
    		if(directionc==0 && direction==1)drive[4*(cx-1)]=4;
    		if(directionc==0 && direction==2)drive[4*(cx-1)]=8;
    		if(directionc==0 && direction==3)drive[4*(cx-1)]=-4;
    		if(directionc==1 && direction==0)drive[4*(cx-1)]=-4;
    		if(directionc==1 && direction==2)drive[4*(cx-1)]=4;
    		if(directionc==1 && direction==3)drive[4*(cx-1)]=8;
    		if(directionc==2 && direction==0)drive[4*(cx-1)]=-8;
    		if(directionc==2 && direction==1)drive[4*(cx-1)]=-4;
    		if(directionc==2 && direction==3)drive[4*(cx-1)]=4;
    		if(directionc==3 && direction==0)drive[4*(cx-1)]=4;
    		if(directionc==3 && direction==1)drive[4*(cx-1)]=8;
    		if(directionc==3 && direction==2)drive[4*(cx-1)]=-4;
    	}

    	// Keeps the heading of the step at the target end for the next call's comparison.
    	directionc=third;
    	direction=third;
        xpoint[4*(cx-1)]=(cur.x)*50;
        ypoint[4*(cx-1)]=(cur.y)*50;
        
        int[] xpoint_=new int[xpoint.length];
        int[] ypoint_=new int[xpoint.length];
        int[] drive_=new int[xpoint.length];
        // Reverses all three arrays, so index 0 is the start cell and the last index is the
        // target.
        for(int i=0;i<xpoint.length;i++)
        {
        	xpoint_[i]=xpoint[xpoint.length-1-i];
        	ypoint_[i]=ypoint[xpoint.length-1-i];
        	drive_[i]=drive[xpoint.length-1-i];
        }
        xpoint=xpoint_;
        ypoint=ypoint_;
        drive=drive_;
        
	    // Moves x,y to the target, so the next call searches from where this route ends.
	    x=xpoint[xpoint.length-1]/50;
	    y=ypoint[xpoint.length-1]/50;
	    this.cur=0;
    }
   
}
