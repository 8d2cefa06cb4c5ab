/**
 * Random numbers that come out the same on every machine for the same seed t, so that a client
 * builds the host's world. lcount counts the numbers drawn since t.
 */
class XRandom {
  long t;
  long lcount=0;
  long state;

  public XRandom (long seed) {
    t=seed;
    state=(seed^0x5DEECE66DL)&((1L<<48)-1);
  }

  /**
   * A number from 0 to n-1.
   */
  public synchronized int get (int n) {
    state=(state*0x5DEECE66DL+0xBL)&((1L<<48)-1);
    lcount++;
    return (int)((state>>>17)%n);
  }

  /**
   * Puts the generator where it stood after lcount numbers drawn from t.
   */
  public synchronized void gleich () {
    long n=lcount;
    state=(t^0x5DEECE66DL)&((1L<<48)-1);
    for (long i=0;i<n;i++) {
      state=(state*0x5DEECE66DL+0xBL)&((1L<<48)-1);
    }
  }

  /**
   * Draws one number, as the host does once a frame.
   */
  public void durch () {
    get(2);
  }
}
