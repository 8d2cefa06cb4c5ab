class Gegner {
  Elem endq;//Weg als Zeiger
  int oldx,oldy,newx,newy,step,waylength;
  int pos;// Position bei 0 beginnen

  public Gegner () {
  }

  /**
   * True once the path index is 0 and the move has reached step 3.
   */
  public boolean isAmZiel () {
    if (pos<=0&&step==3) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Counts the elements along fore from endq, minus one. This is the number of moves.
   */
  public int getWayLength () {
    Elem ee=endq;
    waylength=0;
    while (ee!=null) {
      ee=ee.fore;
      waylength++;
    }
    waylength--;
    return waylength;
  }

  public void incStep () {
    step++;
  }

  public int getFieldX () {
    if (step<=2) {
      return oldx;
    }
    else {
      return newx;
    }
  }

  public int getFieldY () {
    if (step<=2) {
      return oldy;
    }
    else {
      return newy;
    }
  }

  /**
   * Moves from path element a+1 toward a. The value of a must stay below the path length.
   */
  public void setXY (int a) {
    pos=a;
    Elem ee=endq;
    for (int i=0;i<a+1;i++) {
      ee=ee.fore;
    }
    Elem eo=endq;
    for (int i=0;i<a;i++) {
      eo=eo.fore;
    }
    step=0;
    oldx=ee.x;
    oldy=ee.y;
    newx=eo.x;
    newy=eo.y;
  }

  public int getX () {
    // Each field is 20 px and each step adds a quarter. Going from field 2 to 3 at step 2 gives
    // 40 + 10 = 50.
    int r=newx*20-oldx*20;
    return oldx*20+r/4*step;
  }

  public int getY () {
    int r=newy*20-oldy*20;
    return oldy*20+r/4*step;
  }
}
