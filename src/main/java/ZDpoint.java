/**
 * Holds an integer x, y pair set by the constructor.
 */
class ZDpoint {
	int x, y;

	public ZDpoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
