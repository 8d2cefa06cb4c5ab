/**
 * A thing drifting in the sector. Modules (type 1 to 6) sit on a cell (x, y); enemies (11 to 15)
 * and comets (21 to 25) fly in pixels (xpos, ypos) by their drift. An inactive one has docked or
 * been destroyed.
 */
class SpaceObject {
  int type;
  int x;
  int y;
  double xpos;
  double ypos;
  double xdrift;
  double ydrift;
  boolean inactive=false;
  SpaceObject next;
}
