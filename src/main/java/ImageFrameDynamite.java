/*
 * pack makes the frame displayable, which createImage needs to return this 800x800 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImageFrameDynamite extends JFrame {
  Image img;
	private static final long serialVersionUID = 1526363582968977328L;

	public ImageFrameDynamite () {
    this.pack();
    img=createImage(800,800);
  }
}
