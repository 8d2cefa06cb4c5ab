/**
 * Grid cell x,y; next links it in Queue, and fore holds the element passed to the constructor.
 */
class Elem
{
	Elem next;
	Elem fore;
	int x,y;
	
	
	public Elem(int i,int j,Elem fore)
	{
		x=i;
		y=j;
		this.fore=fore;
	}
}
