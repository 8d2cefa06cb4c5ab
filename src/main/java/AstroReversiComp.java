/**
 * Red plays against the computer, which answers with the legal move that turns the most stones.
 */
class AstroReversiComp extends AstroReversi2
{
   public AstroReversiComp(AstroReversiApplication ara)
   {  super(ara);
   }

   boolean mine()
   {  return turn==1;
   }

   public void runcontent()
   {  super.runcontent();
      while (turn==2 && !ended)
      {  int bx=0,by=0,best=0;
         for (int x=0;x<30;++x)
            for (int y=0;y<20;++y)
               if (rb.turns(x,y,2)>best)
               {  best=rb.turns(x,y,2);
                  bx=x;
                  by=y;
               }
         play(bx,by);
      }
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
