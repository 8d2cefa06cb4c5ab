/**
 * Holds one player's station: its list link, position and 30x22 grid, plus the latest client input
 * fields, which connection threads copy to and from the wire each round.
 */
class SpaceStation{
	SpaceStation next;
	int xpos;
	int ypos;
	int values[][]=new int[30][22];
	int xd;
	int yd;
	boolean shoot=false;
	boolean shoottransfer=false;
	int loso=0;
	int xmb;
	int ymb;
	int xmp;
	int ymp;
	double x1;
	double y1;
	double x2;
	double y2;
	String name="";
	String nickname="";
	int modules;
	int komets;
	int gegners;
	int cycle=0;
	boolean offline=false;
	int number=0;
	// 0: waiting, 1: client input read, 2: other stations' data sent
	int state=0;
	public SpaceStation(int values[][],int xpos,int ypos,String name,String nickname){
		this.values=values;
		this.xpos=xpos;
		this.ypos=ypos;
		this.name=name;
		this.nickname=nickname;
	}
}
