package app.ui;

public final class Frame3 {

   public int offsetX;

   public int offsetY;

   public int frameDelay;

   public Frame3(int offsetY, int offsetX) {
      this.offsetY = offsetY;
      this.offsetX = offsetX;
   }

}
