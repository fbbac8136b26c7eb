/*
 * Plain holder for one animation frame's values; the constructor takes offsetY before offsetX.
 */
package app.ui;

public final class AnimationFrame {

   public int offsetX;

   public int offsetY;

   public int frameDelay;

   public AnimationFrame(int offsetY, int offsetX) {
      this.offsetY = offsetY;
      this.offsetX = offsetX;
   }

}
