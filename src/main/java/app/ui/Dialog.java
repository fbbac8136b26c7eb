/*
 * Abstract base for dialogs with three soft-key commands. keyPressed turns device key codes into
 * flags in MainCanvas.keysHeld and MainCanvas.keys, and handleInput reads those flags or a tap on
 * a soft key, clears the input state, then runs the matching Callback. paint resets translation
 * and clip before drawing the soft keys.
 */
package app.ui;


public abstract class Dialog {
   public Callback leftCommand;
   public Callback rightCommand;
   public Callback centerCommand;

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

   public void paint(ScaledGraphics graphics) {
      // Undoes the current translation so soft keys are drawn in screen coordinates wherever a
      // subclass left the origin.
      graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
      // Clips to the whole view from 0,0, since a subclass may have narrowed the clip.
      graphics.setClip("".length(), "".length(), MainCanvas.viewWidth, MainCanvas.viewHeight);
      FrameRenderer.drawSoftKeys(graphics, this.leftCommand, this.centerCommand, this.rightCommand);
   }

   /**
    * Each key group sets the same index in both arrays: -5 and 10 give index 5 (163 ^ 166 and 54 ^
    * 51), which handleInput reads for the center command; -21/-6 give 12 (left) and -22/-7 give 13
    * (right). -27 and unlisted codes change nothing.
    */
   public void keyPressed(int keyCode) {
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

   /**
    * Tries center, then left, then right; each fires when its command is non-null and either its
    * key flag is set or its soft key was tapped.
    */
   public void handleInput() {
      if (this.centerCommand != null
         && (MainCanvas.keys[182 ^ 179] || BaseView.isTapped(this.centerCommand))) {
         // The key flag, tap, pointer-up and touched soft key (-1) are cleared before execute, so
         // the command runs with this press already consumed.
         MainCanvas.keys[38 ^ 35] = ""
                  .length()
               != 0;
         MainCanvas.tapped = ""
                  .length()
               != 0;
         BaseView.touchedSoftKey = -" ".length();
         MainCanvas.pointerUp = ""
                  .length()
               != 0;
         if (this.centerCommand != null) {
            this.centerCommand.execute();
         }

         BaseView.touchedSoftKey = -" ".length();
      }

      if (this.leftCommand != null
         && (
            MainCanvas.keys[101 ^ 105] || BaseView.isTapped(this.leftCommand)
         )) {
         MainCanvas.keys[15 ^ 3] = ""
                  .length()
               != 0;
         MainCanvas.tapped = ""
                  .length()
               != 0;
         BaseView.touchedSoftKey = -" ".length();
         MainCanvas.pointerUp = ""
                  .length()
               != 0;
         if (this.leftCommand != null) {
            this.leftCommand.execute();
         }

         BaseView.touchedSoftKey = -" ".length();
      }

      if (this.rightCommand != null
         && (
            MainCanvas.keys[98 ^ 111] || BaseView.isTapped(this.rightCommand)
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
         BaseView.touchedSoftKey = -" ".length();
         if (this.rightCommand != null) {
            this.rightCommand.execute();
         }

         BaseView.touchedSoftKey = -" ".length();
      }

      // Runs whether or not any command fired, so input state is reset on every call.
      MainCanvas.clearKeys();
      MainCanvas.resetPointer();
   }
}
