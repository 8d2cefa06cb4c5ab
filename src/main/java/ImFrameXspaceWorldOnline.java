/*
 * pack makes the frame displayable, which createImage needs to return this 800x600 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFrameXspaceWorldOnline extends JFrame {
  Image img;
	private static final long serialVersionUID = -8731733502045063768L;

public ImFrameXspaceWorldOnline () {
    this.pack();
    img=createImage(800,600);
  }
}
