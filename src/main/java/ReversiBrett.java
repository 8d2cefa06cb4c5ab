/**
 * The board: 30 x 20 cells, 0 empty, 1 red, 2 green.
 */
class ReversiBrett
{  int values[][]=new int[30][20];

   /**
    * How many stones of the other colour the move at x, y turns, 0 if it is not legal.
    */
   public int turns(int x,int y,int col)
   {  if (x<0 || x>=30 || y<0 || y>=20 || values[x][y]!=0) return 0;
      int n=0;
      for (int dx=-1;dx<=1;++dx)
         for (int dy=-1;dy<=1;++dy)
            n+=line(x,y,dx,dy,col);
      return n;
   }

   // the stones of the other colour enclosed from x, y in one direction
   int line(int x,int y,int dx,int dy,int col)
   {  if (dx==0 && dy==0) return 0;
      int n=0;
      x+=dx;
      y+=dy;
      while (x>=0 && x<30 && y>=0 && y<20 && values[x][y]==3-col)
      {  x+=dx;
         y+=dy;
         n++;
      }
      if (x>=0 && x<30 && y>=0 && y<20 && values[x][y]==col) return n;
      return 0;
   }

   public boolean legal(int x,int y,int col)
   {  return turns(x,y,col)>0;
   }

   /**
    * Places the stone and turns every enclosed line.
    */
   public void move(int x,int y,int col)
   {  for (int dx=-1;dx<=1;++dx)
         for (int dy=-1;dy<=1;++dy)
         {  int n=line(x,y,dx,dy,col);
            for (int i=1;i<=n;++i)
               values[x+i*dx][y+i*dy]=col;
         }
      values[x][y]=col;
   }

   public boolean canMove(int col)
   {  for (int x=0;x<30;++x)
         for (int y=0;y<20;++y)
            if (legal(x,y,col)) return true;
      return false;
   }

   public int count(int col)
   {  int n=0;
      for (int x=0;x<30;++x)
         for (int y=0;y<20;++y)
            if (values[x][y]==col) n++;
      return n;
   }

   public ReversiBrett copy()
   {  ReversiBrett b=new ReversiBrett();
      for (int x=0;x<30;++x)
         b.values[x]=values[x].clone();
      return b;
   }
}
