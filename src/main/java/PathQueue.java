/**
 * FIFO queue of PathElems for Path.newpath.
 */
class PathQueue
{
	PathElem first,last;

	public void add(int x,int y,PathElem fore)
	{
		PathElem e=new PathElem(x,y,fore);
		// The first element is both head and tail.
		if(first==null){first=e;last=e;}
		else
		{
			last.next=e;
			last=e;
		}
	}

	/**
	 * Removes and returns the head; on an empty queue it throws, so call empty first.
	 */
	public PathElem top()
	{
		PathElem e=first;
		first=first.next;
		return e;
	}

	public boolean empty()
	{
		return first==null;
	}
}
