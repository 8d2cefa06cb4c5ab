/**
 * Singly linked list of stations, appended at the tail and numbered from 0 in insertion order;
 * getStation walks from the head and returns the first name match or null.
 */
class SpaceList {

	SpaceStation start;
	SpaceStation end;
	int number = 0;
	XCanvasXspaceWorldOnline xc;
	int cycle = 0;
	SList sl;

	public SpaceList(XCanvasXspaceWorldOnline xc) {
		this.xc = xc;
		sl = xc.slist;
	}

	public synchronized void add(SpaceStation zw) {
		zw.number = number;
		if (end == null) {
			start = zw;
			end = zw;
		} else {
			end.next = zw;
			end = end.next;
		}
		number++;
	}

	public synchronized SpaceStation getStation(String name) {
		SpaceStation zw = start;
		while (zw != null) {
			if (name.equals(zw.name)) {
				return zw;
			}
			zw = zw.next;
		}
		return null;
	}
}
