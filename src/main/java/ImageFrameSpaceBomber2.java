/*
 * Makes a 500 x 500 off-screen image from a packed frame.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImageFrameSpaceBomber2 extends JFrame {
  Image img;
	private static final long serialVersionUID = 3064329574426715834L;

public ImageFrameSpaceBomber2 () {
    // Packing makes the frame displayable; without it createImage returns null.
    this.pack();
    img=createImage(500,500);
  }
}
