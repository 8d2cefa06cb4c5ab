/*
 * pack makes the frame displayable, which createImage needs to return this 800x600 image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImageFrameZoomPac3D extends JFrame {
  Image img;
	private static final long serialVersionUID = -7430684186832756622L;

public ImageFrameZoomPac3D () {
    this.pack();
    img=createImage(800,600);
  }
}
