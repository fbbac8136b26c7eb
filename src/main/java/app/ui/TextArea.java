package app.ui;

public final class TextArea {
   public int screenY;
   public int availableHeight;
   public int standardWidth;
   public int justDidLayout;
   public boolean hasNext;
   public Callback lookupIndex;
   private String[] lines = new String[0];
   private int pan;

   public final void paint(String text) {
      this.lines = BitmapFont.dialogFont.wrapText(text, this.standardWidth);
      this.pan = 0;
   }

   public final void setPan(int pan) {
      this.pan = pan;
      this.reset();
   }

   public final void setFlags(int keyCode) {
      if (this.hasNext) {
         if (keyCode == -1 || keyCode == -38 || keyCode == MainCanvas.KEY_NUM2) {
            --this.pan;
         } else if (keyCode == -2 || keyCode == -39 || keyCode == MainCanvas.KEY_NUM8) {
            ++this.pan;
         }
      }
   }

   public final void reset() {
      int rows = this.availableHeight / (BitmapFont.dialogFont.getHeight() + 1);
      if (this.pan > this.lines.length - rows) {
         this.pan = this.lines.length - rows;
      }
      if (this.pan < 0) {
         this.pan = 0;
      }
   }

   public final void applyTransform(Canvas2 g) {
      int step = BitmapFont.dialogFont.getHeight() + 1;
      int y = this.justDidLayout;
      for (int i = this.pan; i < this.lines.length && y + step <= this.justDidLayout + this.availableHeight; ++i) {
         BitmapFont.dialogFont.drawText(g, this.lines[i], this.screenY, y, 0);
         y += step;
      }
   }
}
