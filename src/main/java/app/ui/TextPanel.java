/*
 * Dialog that draws wrapped message lines in a lower box and shows a scrollable text area above
 * it. open() fills both parts, sets the commands and makes this panel the canvas's active dialog.
 * Key presses reach the text area before the Dialog's own handling.
 */
package app.ui;

public final class TextPanel extends Dialog {
   private static String[] strings;
   private int margin = 40;
   private String[] lines;
   public TextArea textArea;

   public TextPanel() {
      // For a view 176 wide, margin 10 gives a text area at x 20 and width 136; for a view 240
      // wide, margin 40 gives x 50 and width 140.
      if (MainCanvas.viewWidth <= 176) this.margin = 10;
     this.textArea = new TextArea();
     this.textArea.x = margin + 10;
     this.textArea.height = MainCanvas.viewHeight - Unit.barHeight - 43;
     this.textArea.width = MainCanvas.viewWidth - 2 * (margin + 10);
     this.textArea.y = Unit.barHeight + 2;
     this.textArea.scrollable = true;
     // The dialog takes the text area's center command as it stands when the panel is built.
     this.centerCommand = this.textArea.centerCommand;
   }

   @Override
   public final void keyPressed(int keyCode) {
      this.textArea.keyPressed(keyCode);
      super.keyPressed(keyCode);
   }

   @Override
   public final void handleInput() {
      // Pan is clamped each input cycle before the superclass step runs.
      this.textArea.clampPan();
      super.handleInput();
   }

   @Override
   public final void paint(ScaledGraphics g) {
      FrameRenderer.drawLines(
         g, this.margin, MainCanvas.viewHeight - 77 - Unit.footerHeight, MainCanvas.viewWidth - (this.margin << 1), 69, this.lines
      );
      // Paint order puts the text area over the message lines, and the Dialog's own drawing last.
      this.textArea.paint(g);
      super.paint(g);
   }

   public final void open(String text, Callback command, int pan) {
      // The text area always gets the stored string; the text argument is wrapped into the lower
      // lines.
      this.textArea.setText(strings[0]);
      this.textArea.setPan(pan);
      // Wrap width equals the box width used in paint, so each line fits.
      this.lines = BitmapFont.dialogFont.wrapText(text, MainCanvas.viewWidth - (this.margin << 1));
      // Every open builds a fresh close command, id 8882, sent to the main listener.
      this.rightCommand = new Callback(Labels.closeLabelShort, MainCanvas.mainListener, 8882, null);
      this.leftCommand = command;
      MainCanvas.activeDialog = this;
   }

   private static void initStrings() {
      strings = new String[1];
      strings[0] = decrypt("", "");
   }

   private static String decrypt(String var0, String var1) {
      StringBuilder var2 = new StringBuilder();
      char[] var3 = var1.toCharArray();
      int var4 = 0;
      char[] var5 = var0.toCharArray();
      int var6 = var5.length;

      for(int var7 = 0; var7 < var6; ++var7) {
         char var8 = var5[var7];
         var2.append((char)(var8 ^ var3[var4 % var3.length]));
         ++var4;
      }

      return var2.toString();
   }

   static {
      // Runs once at class load, so strings[0] exists before any open().
      initStrings();
   }
}
