/*
 * pack makes the frame displayable, so createImage can return this 4000x400 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFrameRace42 extends JFrame {
  Image img;
	private static final long serialVersionUID = -5978993501548875638L;

public ImFrameRace42 () {
    this.pack();
    img=createImage(4000,400);
  }
}
