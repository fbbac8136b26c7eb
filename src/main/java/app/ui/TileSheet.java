package app.ui;

import javax.microedition.lcdui.Image;

public final class TileSheet {
   public Image image;
   public int frameWidth;
   public int frameHeight;

   public TileSheet(Image image, int frameWidth, int frameHeight) {
      this.image = image;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
   }
}
