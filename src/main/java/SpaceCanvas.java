import java.awt.event.KeyEvent;
import java.io.InputStream;

/**
 * The one-player canvas: SpaceCanvas2's game, with keys from SpaceBomberApplication and its stars
 * read through the start that runs it: the applet's classpath once SpaceBomber.applet is set.
 */
class SpaceCanvas extends SpaceCanvas2 {
	private static final long serialVersionUID = -4170532412474513284L;

	public synchronized void process(SpaceBomberApplication sb, KeyEvent k) {
		sb.process(k);
	}

	InputStream getInputStream(String s) {
		return SpaceBomber.applet != null ? SpaceBomber.getInputStream(s) : SpaceBomberApplication.getInputStream(s);
	}
}
