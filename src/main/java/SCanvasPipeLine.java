import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * The field of 30x30 cells of 20 px, of which a 400x400 view is shown. Pipes are built outward
 * from the pump; fobs drift in from the edge and destroy the pipes they meet. A fob at the pump
 * ends the game.
 */
class SCanvasPipeLine extends javax.swing.JPanel implements Runnable
{
	Thread t;
	PipeLineApplication app;
	PipeLine applet;
	Image img;
	Graphics off;
	// 0 ground, 1 pipe, 2 pump
	int[][] field=new int[30][30];
	// which of field1..3 each cell shows
	int[][] ground=new int[30][30];
	int pumpx=15,pumpy=15;
	// the view's corner in field pixels
	int viewx=100,viewy=100;
	Vector<Fob> fobs=new Vector<Fob>();
	int destroyed=0;
	int ticks=0;
	boolean running=true;
	boolean gameover=false;
	private static final long serialVersionUID = 6254127318805925117L;

	public SCanvasPipeLine(PipeLineApplication app)
	{
		this.app=app;
		start();
	}

	public SCanvasPipeLine(PipeLine applet)
	{
		this.applet=applet;
		start();
	}

	void start()
	{
		img=new ImFramePipeLine().img;
		off=img.getGraphics();
		for(int i=0;i<30;i++)
			for(int j=0;j<30;j++)
				ground[i][j]=(int)(Math.random()*3);
		field[pumpx][pumpy]=2;
		t=new Thread(this);
		t.start();
	}

	/**
	 * x and y count the 40 px above the canvas. A pipe goes on a free cell next to the pump or
	 * to a pipe, and on no other.
	 */
	public synchronized void build(int x,int y)
	{
		int i=(x+viewx)/20;
		int j=(y-40+viewy)/20;
		if(gameover || i<0 || i>=30 || j<0 || j>=30 || field[i][j]!=0)
			return;
		if((i>0 && field[i-1][j]!=0) || (i<29 && field[i+1][j]!=0) || (j>0 && field[i][j-1]!=0) || (j<29 && field[i][j+1]!=0))
			field[i][j]=1;
	}

	/**
	 * 0 right, 1 left, 2 down, 3 up: the view moves one cell.
	 */
	public synchronized void roll(int action)
	{
		if(action==0) viewx=Math.min(viewx+20,200);
		if(action==1) viewx=Math.max(viewx-20,0);
		if(action==2) viewy=Math.min(viewy+20,200);
		if(action==3) viewy=Math.max(viewy-20,0);
	}

	/**
	 * One tick: a new fob now and then at the edge, drifting toward the pump; each fob moves, and
	 * one on a pipe destroys it and itself.
	 */
	public synchronized void step()
	{
		if(gameover)
			return;
		ticks++;
		if(ticks%20==1)
		{
			double x,y;
			if(Math.random()<0.5)
			{
				x=Math.random()*590;
				y=(Math.random()<0.5)?0:590;
			}
			else
			{
				x=(Math.random()<0.5)?0:590;
				y=Math.random()*590;
			}
			double dx=pumpx*20+5-x,dy=pumpy*20+5-y;
			double l=Math.sqrt(dx*dx+dy*dy);
			fobs.addElement(new Fob(x,y,dx/l*2,dy/l*2));
		}
		Object[] ar=fobs.toArray();
		for(int k=0;k<ar.length;k++)
		{
			Fob f=(Fob)ar[k];
			f.x+=f.xdrift;
			f.y+=f.ydrift;
			int i=(int)((f.x+5)/20),j=(int)((f.y+5)/20);
			if(i<0 || i>=30 || j<0 || j>=30)
			{
				fobs.remove(f);
			}
			else if(field[i][j]==1)
			{
				field[i][j]=0;
				fobs.remove(f);
				destroyed++;
			}
			else if(field[i][j]==2)
			{
				gameover=true;
			}
		}
	}

	Image[] images()
	{
		if(app!=null)
			return new Image[]{app.field1,app.field2,app.field3,app.pipe,app.pump,app.fob};
		return new Image[]{applet.field1,applet.field2,applet.field3,applet.pipe,applet.pump,applet.fob};
	}

	public synchronized void paint(Graphics g)
	{
		Image[] im=images();
		for(int i=0;i<30;i++)
			for(int j=0;j<30;j++)
			{
				off.drawImage(im[ground[i][j]],i*20,j*20,this);
				if(field[i][j]==1) off.drawImage(im[3],i*20,j*20,this);
				if(field[i][j]==2) off.drawImage(im[4],i*20,j*20,this);
			}
		Object[] ar=fobs.toArray();
		for(int k=0;k<ar.length;k++)
		{
			Fob f=(Fob)ar[k];
			off.drawImage(im[5],(int)f.x-5,(int)f.y-5,this);
		}
		int pipes=0;
		for(int i=0;i<30;i++)
			for(int j=0;j<30;j++)
				if(field[i][j]==1) pipes++;
		off.setColor(Color.black);
		off.drawString("pipes: "+pipes+"  destroyed fobs: "+destroyed,viewx+10,viewy+15);
		if(gameover)
			off.drawString("Game over",viewx+170,viewy+200);
		g.drawImage(img,-viewx,-viewy,this);
	}

	public void run()
	{
		while(running)
		{
			try
			{
				Thread.sleep(100);
				step();
				repaint();
			}
			catch(Exception e)
			{
			}
		}
	}
}
