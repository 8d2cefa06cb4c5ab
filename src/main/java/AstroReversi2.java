/**
 * Two players take turns at one board, red first. A thread hands each step to the canvas, which
 * runs it under its lock.
 */
class AstroReversi2 implements Runnable
{  AstroReversiApplication ara;
   SCanvasAstroReversi sc;
   ReversiBrett rb;
   Thread t;
   boolean running=true;
   boolean ended=false;
   // whose turn it is: 1 red, 2 green
   int turn=1;
   boolean clicked=false;
   int cx,cy;

   public AstroReversi2(AstroReversiApplication ara)
   {  this.ara=ara;
      sc=ara.sc;
      rb=sc.rev.copy();
      sc.bcount=0;
      ara.info.setText(name(turn)+" moves");
      t=new Thread(this);
   }

   public void start()
   {  t.start();
   }

   public void stop()
   {  running=false;
   }

   public void click(int x,int y)
   {  cx=x;
      cy=y;
      clicked=true;
   }

   static String name(int col)
   {  return (col==1) ? "red" : "green";
   }

   // the colour whose clicks this board takes: both here
   boolean mine()
   {  return true;
   }

   /**
    * Takes a pending click on this side's turn.
    */
   public void runcontent()
   {  if (clicked && !ended)
      {  clicked=false;
         if (mine()) play(cx,cy);
      }
   }

   /**
    * Refuses an illegal move; plays a legal one, shows the board and marks the last two moves.
    * The next side passes when it has no move; when neither has, info shows the result.
    */
   boolean play(int x,int y)
   {  if (!rb.legal(x,y,turn))
      {  ara.info.setText("illegal move, "+name(turn)+" moves");
         return false;
      }
      rb.move(x,y,turn);
      sc.borderx2=sc.borderx1;
      sc.bordery2=sc.bordery1;
      sc.borderx1=x;
      sc.bordery1=y;
      sc.bcount=Math.min(sc.bcount+1,2);
      sc.set(rb.copy());
      if (rb.canMove(3-turn))
      {  turn=3-turn;
         ara.info.setText(name(turn)+" moves");
      }
      else if (rb.canMove(turn))
         ara.info.setText(name(3-turn)+" passes, "+name(turn)+" moves");
      else
      {  ended=true;
         int r=rb.count(1),g=rb.count(2);
         ara.info.setText("red "+r+" : green "+g+", "+((r==g) ? "draw" : name((r>g) ? 1 : 2)+" wins"));
      }
      return true;
   }

   public void run()
   {  while (running)
      {  try
         {  Thread.sleep(50);
            sc.runcontent(this);
         }
         catch (Exception e) {}
      }
   }
}
