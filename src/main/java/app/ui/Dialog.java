package app.ui;


public abstract class Dialog {
   public Callback primary;
   public Callback secondary;
   public Callback tertiary;

   private static String decodeString(String input, String key) {
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = "".length();
      char[] inputChars = input.toCharArray();
      int length = inputChars.length;

      for (int index = "".length(); index < length; index++) {
         char current = inputChars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return builder.toString();
   }

   public void applyTransform(Canvas2 graphics) {
      graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
      graphics.setClip("".length(), "".length(), MainCanvas.viewWidth, MainCanvas.viewHeight);
      FrameRenderer.drawLayers(graphics, this.primary, this.tertiary, this.secondary);
   }

   public void setFlags(int keyCode) {
      switch (keyCode) {
         case -39:
         case -2:
            MainCanvas.keysHeld[12 ^ 4] = " ".length() != 0;
            MainCanvas.keys[119 ^ 127] = " ".length() != 0;
            break;
         case -38:
         case -1:
            MainCanvas.keysHeld[2 ^ 0] = " ".length() != 0;
            MainCanvas.keys[2 ^ 0] = " ".length() != 0;
            break;
         case -27:
            break;
         case -22:
         case -7:
            MainCanvas.keysHeld[105 ^ 100] = " ".length() != 0;
            MainCanvas.keys[3 ^ 14] = " ".length() != 0;
            break;
         case -21:
         case -6:
            MainCanvas.keysHeld[112 ^ 124] = " ".length() != 0;
            MainCanvas.keys[22 ^ 26] = " ".length() != 0;
            break;
         case -5:
         case 10:
            MainCanvas.keysHeld[163 ^ 166] = " ".length() != 0;
            MainCanvas.keys[54 ^ 51] = " ".length() != 0;
      }
   }

   public void close() {
      if (this.tertiary != null
         && (MainCanvas.keys[182 ^ 179] || BaseView.isTapped(this.tertiary))) {
         MainCanvas.keys[38 ^ 35] = ""
                  .length()
               != 0;
         MainCanvas.tapped = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         MainCanvas.pointerUp = ""
                  .length()
               != 0;
         if (this.tertiary != null) {
            this.tertiary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      if (this.primary != null
         && (
            MainCanvas.keys[101 ^ 105] || BaseView.isTapped(this.primary)
         )) {
         MainCanvas.keys[15 ^ 3] = ""
                  .length()
               != 0;
         MainCanvas.tapped = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         MainCanvas.pointerUp = ""
                  .length()
               != 0;
         if (this.primary != null) {
            this.primary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      if (this.secondary != null
         && (
            MainCanvas.keys[98 ^ 111] || BaseView.isTapped(this.secondary)
         )) {
         MainCanvas.keys[170 ^ 167] = ""
                  .length()
               != 0;
         MainCanvas.tapped = ""
                  .length()
               != 0;
         MainCanvas.pointerUp = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         if (this.secondary != null) {
            this.secondary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      MainCanvas.clearKeys();
      MainCanvas.resetPointer();
   }
}
