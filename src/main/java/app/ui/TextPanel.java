package app.ui;

public final class TextPanel extends Dialog {
   private static String[] strings;
   private int baseline = 40;
   private String[] resource;
   public TextArea delegate;

   public TextPanel() {
      if (MainCanvas.viewWidth <= 176) this.baseline = 10;
     this.delegate = new TextArea();
     this.delegate.screenY = baseline + 10;
     this.delegate.availableHeight = MainCanvas.viewHeight - Unit.barHeight - 43;
     this.delegate.standardWidth = MainCanvas.viewWidth - 2 * (baseline + 10);
     this.delegate.justDidLayout = Unit.barHeight + 2;
     this.delegate.hasNext = true;
     this.tertiary = this.delegate.lookupIndex;
   }

   @Override
   public final void setFlags(int var1) {
      this.delegate.setFlags(var1);
      super.setFlags(var1);
   }

   @Override
   public final void close() {
      this.delegate.reset();
      super.close();
   }

   @Override
   public final void applyTransform(Canvas2 var1) {
      FrameRenderer.drawLines(
         var1, this.baseline, MainCanvas.viewHeight - 77 - Unit.footerHeight, MainCanvas.viewWidth - (this.baseline << 1), 69, this.resource
      );
      this.delegate.applyTransform(var1);
      super.applyTransform(var1);
   }

   public final void applyTransform(String var1, Callback var2, int var3) {
      this.delegate.paint(strings[0]);
      this.delegate.setPan(var3);
      this.resource = BitmapFont.dialogFont.wrapText(var1, MainCanvas.viewWidth - (this.baseline << 1));
      this.secondary = new Callback(Labels.closeLabelShort, MainCanvas.mainListener, 8882, null);
      this.primary = var2;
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
      initStrings();
   }
}
