/*
 * pack makes the frame displayable, which createImage needs to return this 600x600 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFramePipeLine extends JFrame {
  Image img;
	private static final long serialVersionUID = -2195374714983748007L;

public ImFramePipeLine () {
    this.pack();
    img=createImage(600,600);
  }
}
