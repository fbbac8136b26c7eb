package app.ui;


public abstract class KeyEventSink {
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
      graphics.setClip("".length(), "".length(), Config.originX2, Config.maxFrame);
      FrameRenderer.drawLayers(graphics, this.primary, this.tertiary, this.secondary);
   }

   public void setFlags(int keyCode) {
      switch (keyCode) {
         case -39:
         case -2:
            Config.keyFlags[12 ^ 4] = " ".length() != 0;
            Config.keys[119 ^ 127] = " ".length() != 0;
            break;
         case -38:
         case -1:
            Config.keyFlags[2 ^ 0] = " ".length() != 0;
            Config.keys[2 ^ 0] = " ".length() != 0;
            break;
         case -27:
            break;
         case -22:
         case -7:
            Config.keyFlags[105 ^ 100] = " ".length() != 0;
            Config.keys[3 ^ 14] = " ".length() != 0;
            break;
         case -21:
         case -6:
            Config.keyFlags[112 ^ 124] = " ".length() != 0;
            Config.keys[22 ^ 26] = " ".length() != 0;
            break;
         case -5:
         case 10:
            Config.keyFlags[163 ^ 166] = " ".length() != 0;
            Config.keys[54 ^ 51] = " ".length() != 0;
      }
   }

   public void close() {
      if (this.tertiary != null
         && (Config.keys[182 ^ 179] || BaseView.isTapped(this.tertiary))) {
         Config.keys[38 ^ 35] = ""
                  .length()
               != 0;
         Config.dirty = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         Config.clipEnabled = ""
                  .length()
               != 0;
         if (this.tertiary != null) {
            this.tertiary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      if (this.primary != null
         && (
            Config.keys[101 ^ 105] || BaseView.isTapped(this.primary)
         )) {
         Config.keys[15 ^ 3] = ""
                  .length()
               != 0;
         Config.dirty = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         Config.clipEnabled = ""
                  .length()
               != 0;
         if (this.primary != null) {
            this.primary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      if (this.secondary != null
         && (
            Config.keys[98 ^ 111] || BaseView.isTapped(this.secondary)
         )) {
         Config.keys[170 ^ 167] = ""
                  .length()
               != 0;
         Config.dirty = ""
                  .length()
               != 0;
         Config.clipEnabled = ""
                  .length()
               != 0;
         BaseView.hitResult = -" ".length();
         if (this.secondary != null) {
            this.secondary.render();
         }

         BaseView.hitResult = -" ".length();
      }

      Config.clearKeys();
      Config.resetPointer();
   }
}
