/*
 * Draws a reversi board of 30 by 20 cells, 20 pixels each, into an off-screen image and copies
 * that image to the panel. Other threads pass a new board to set, and the panel's own thread swaps
 * it in through setrev every 20 ms before repainting. The methods share the panel's lock, so a
 * swap never happens in the middle of paint, and the runcontent overloads run a controller's step
 * under the same lock.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class SCanvasAstroReversi extends JPanel implements Runnable
{  Thread t;
   ReversiBrett rev,nrev;
   boolean setrev=false,running=true;
   Image img;
   ImFrameAstroReversi imf;
   Graphics h;
   int borderx1=0;
   int bordery1=0;
   int borderx2=0;
   int bordery2=0;
   int bcount=0;
   private static final long serialVersionUID = 6225510094646400598L;

   public SCanvasAstroReversi()
   {  imf=new ImFrameAstroReversi();
      img=imf.img;
      h=img.getGraphics();
      rev=new ReversiBrett();
      // Two stones for each player, placed on the four cells next to the board's centre.
      rev.values[14][9]=1;
      rev.values[15][9]=1;
      rev.values[14][10]=2;
      rev.values[15][10]=2;
      t = new Thread(this);
      t.start();
   }

   public synchronized void  runcontent(AstroReversi2 arc)
   {  arc.runcontent();
   }

   public synchronized void  runcontent(AstroReversiComp arc) // computer
   {  arc.runcontent();
   }

   public synchronized void  runcontent(AstroReversiClient arc) // client
   {  arc.runcontent();
   }
   
   public synchronized void  runcontent(AstroReversiServer arc) // server
   {  arc.runcontent();
   }
   
   /**
    * The new board takes effect only once per set call, because the flag is cleared when the swap
    * happens.
    */
   public synchronized void setrev()
   {  if (setrev)
      {  setrev=false;
         rev=nrev;
      }
   }

   public synchronized void set(ReversiBrett nrev)
   {  this.nrev=nrev;
      setrev=true;
   }

   public void run()
	{
	while (running)
		{  try
			{
			Thread.sleep(20);
			setrev();	
			repaint();
			}
		catch(Exception e){}
      }
   }
   	
   public synchronized void paint(Graphics g)
	{  int i,ii;
	   h.setColor(Color.white);
	   // 600 by 400 covers exactly 30 columns and 20 rows of 20 pixel cells.
	   h.fillRect(0,0,600,400);
	   for (i=0;i<30;++i)
		{
		for (ii=0;ii<20;++ii)
			{
			h.setColor(Color.black);
			h.drawRect(i*20,ii*20,20,20);
			if (rev.values[i][ii]==1)
			  {
			  h.setColor(Color.red);
			  h.fillOval(i*20+2,ii*20+2,16,16);
			  }
			else if (rev.values[i][ii]==2)
			  {
			  h.setColor(Color.green);
			  h.fillOval(i*20+2,ii*20+2,16,16);
			  }
			}
		}
	
	h.setColor(Color.blue);
	// bcount selects how many blue cell frames are drawn: 0 draws none, 1 draws the first and 2
	// draws both.
	if (bcount==1)
	{
	h.drawRect(borderx1*20+1,bordery1*20+1,18,18);
	h.drawRect(borderx1*20,bordery1*20,20,20);
	}
	if (bcount==2)
	{
	h.drawRect(borderx1*20+1,bordery1*20+1,18,18);
	h.drawRect(borderx1*20,bordery1*20,20,20);
	h.drawRect(borderx2*20+1,bordery2*20+1,18,18);
	h.drawRect(borderx2*20,bordery2*20,20,20);
	}
	// Drawing the finished image in one call means the panel never shows a half-drawn board.
	g.drawImage(img,0,0,this);
   }
}
