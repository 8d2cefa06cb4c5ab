/**
 * FIFO of Elem through next links: addElem appends after last, and pop takes first, or null when
 * empty.
 */
class Queue
{
	Elem first,last;
	
	public boolean isEmpty()
	{
		return (first==null);
	}
	
	public void addElem(Elem nelem)
	{
		if(first==null){first=nelem;last=nelem;}
		else
		{
			last.next=nelem;
			last=last.next;
		}
	}
	
	public Elem pop()
	{
		if(first==null)return null;
		Elem e=first;
		first=first.next;
		return e;
	}
}
