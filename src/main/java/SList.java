/**
 * The space objects in the order they were added, linked through next.
 */
class SList {
  SpaceObject start;
  SpaceObject end;

  public synchronized void add (SpaceObject so) {
    so.next=null;
    if (start==null) {
      start=so;
    }
    else {
      end.next=so;
    }
    end=so;
  }
}
