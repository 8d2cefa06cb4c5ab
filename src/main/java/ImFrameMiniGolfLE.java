/*
 * pack makes the frame displayable, which createImage needs to return this 800x600 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFrameMiniGolfLE extends JFrame {
  Image img;
	private static final long serialVersionUID = -7020832804481243615L;

public ImFrameMiniGolfLE () {
    this.pack();
    img=createImage(800,600);
  }
}
