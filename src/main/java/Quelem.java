/**
 * fore links back to the cell this one was reached from.
 */
class Quelem
{
	Quelem next;
	Quelem fore;
	int x,y;
	
	
	public Quelem(int i,int j,Quelem fore)
	{
		x=i;
		y=j;
		this.fore=fore;
	}
}
