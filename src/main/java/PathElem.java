/**
 * A cell of Path's breadth-first search; fore is the cell it was reached from.
 */
class PathElem
{
	int x,y;
	PathElem fore;
	PathElem next;

	public PathElem(int x,int y,PathElem fore)
	{
		this.x=x;
		this.y=y;
		this.fore=fore;
	}
}
