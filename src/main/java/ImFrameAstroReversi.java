/*
 * Makes a 600 x 400 off-screen image from a packed frame.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFrameAstroReversi extends JFrame {
  Image img;
	private static final long serialVersionUID = -4538052176893618519L;

public ImFrameAstroReversi () {
    // Packing makes the frame displayable; without it createImage returns null.
    this.pack();
    img=createImage(600,400);
  }
}
