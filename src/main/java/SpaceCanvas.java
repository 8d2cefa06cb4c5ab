import java.awt.event.KeyEvent;

/**
 * The one-player canvas: SpaceCanvas2's game, with keys from SpaceBomberApplication.
 */
class SpaceCanvas extends SpaceCanvas2 {
	private static final long serialVersionUID = -4170532412474513284L;

	public synchronized void process(SpaceBomberApplication sb, KeyEvent k) {
		sb.process(k);
	}
}
