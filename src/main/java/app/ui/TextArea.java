/*
 * Scrollable wrapped text. setText wraps with the dialog font to the area width and resets pan,
 * the index of the first visible line, and paint draws only whole lines that fit within the
 * height.
 */
package app.ui;

public final class TextArea {
   public int x;
   public int height;
   public int width;
   public int y;
   public boolean scrollable;
   public Callback centerCommand;
   private String[] lines = new String[0];
   private int pan;

   public final void setText(String text) {
      this.lines = BitmapFont.dialogFont.wrapText(text, this.width);
      this.pan = 0;
   }

   /**
    * The new pan is clamped at once.
    */
   public final void setPan(int pan) {
      this.pan = pan;
      this.clampPan();
   }

   /**
    * Up keys decrement and down keys increment pan without clamping; clampPan is what bounds it.
    */
   public final void keyPressed(int keyCode) {
      if (this.scrollable) {
         if (keyCode == -1 || keyCode == -38 || keyCode == MainCanvas.KEY_NUM2) {
            --this.pan;
         } else if (keyCode == -2 || keyCode == -39 || keyCode == MainCanvas.KEY_NUM8) {
            ++this.pan;
         }
      }
   }

   /**
    * Rows is how many lines fit at font height plus one pixel; pan is capped at lines minus rows,
    * then floored at 0. Example: height 50 with font height 9 gives 5 rows, so 12 lines cap pan at
    * 7, and 3 lines give -2, raised to 0.
    */
   public final void clampPan() {
      int rows = this.height / (BitmapFont.dialogFont.getHeight() + 1);
      if (this.pan > this.lines.length - rows) {
         this.pan = this.lines.length - rows;
      }
      if (this.pan < 0) {
         this.pan = 0;
      }
   }

   public final void paint(ScaledGraphics g) {
      int step = BitmapFont.dialogFont.getHeight() + 1;
      int y = this.y;
      // Stops at the last line or when the next line would pass the bottom edge.
      for (int i = this.pan; i < this.lines.length && y + step <= this.y + this.height; ++i) {
         BitmapFont.dialogFont.drawText(g, this.lines[i], this.x, y, 0);
         y += step;
      }
   }
}
