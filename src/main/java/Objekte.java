/**
 * The walls of a level. objekte is read at once, so it is never null.
 */
class Objekte {
  Objekt[] objekte=new Objekt[0];

  public void add (Objekt obj) {
    Objekt[] a=new Objekt[objekte.length+1];
    System.arraycopy(objekte,0,a,0,objekte.length);
    a[objekte.length]=obj;
    objekte=a;
  }
}
