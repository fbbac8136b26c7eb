/*
 * Represents an on-screen button that paints itself, tracks pointer presses and, when activated,
 * forwards its id and data as a message. A screen calls checkTouch to update the pressed flag and
 * learn of a completed tap, paint to draw either the button's own background image or a bar tiled
 * from shared edge and middle pieces, and execute to play a click sound and dispatch the message.
 * The shared pieces and the strings compared against the text are class-wide and set once in the
 * static initializer.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class Callback {
   /**
    * Decoded constants: indices 0 to 4 are per-constructor tags, 5 to 7 are texts that change
    * sound or drawing, and 8 to 13 are image resource names.
    */
   private static String[] strings;
   private static Image leftImage;
   private static Image middleImage;
   private static Image rightImage;
   private static Image pressedLeftImage;
   private static Image pressedMiddleImage;
   private static Image pressedRightImage;
   public String text;
   public String[] labels;
   public int id;
   public Object data;
   public boolean mirrored;
   public boolean ready;
   /**
    * Receiver of the message in execute; when null, the world screen receives it instead.
    */
   public MessageSink target;
   public boolean showing = true;
   public boolean enabled = false;
   public int x;
   public int y;
   public int width;
   public int height;
   public Image background;
   public Image pressedImage;
   public boolean pressed;
   public String tag;

   /**
    * Replaces the soft-key width that every constructor sets, so it only has an effect when called
    * after construction.
    */
   public final void useFixedWidth() {
      this.width = 160;
   }

   // Draws a horizontal bar: left piece, tiled middle piece (clipped at the end), right piece.
   private static void drawTiledRow(Image left, Image middle, Image right, int x, int y, int width, ScaledGraphics g) {
      int offset;
      // For width 45 the loop draws middle pieces at offsets 10 and 20 and stops at 30, which is
      // above 25; the remainder 5 then fills 30 to 35, and the right piece covers 35 to 45.
      for(offset = 10; offset <= width - 20; offset += 10) {
         g.drawImage(middle, x + offset, y, 0);
      }

      if ((offset = width % 10) > 0) {
         g.drawRegion(middle, 0, 0, offset, 24, 0, x + width - 10 - offset, y, 0);
      }

      g.drawImage(left, x, y, 0);
      g.drawImage(right, x + width - 10, y, 0);
   }

   public final void execute() {
      MainCanvas.reset();
      // Sound plays only for a showing button that either has a background or has text other than
      // strings[5] and the blank label; the showing check applies to both alternatives.
      if (this.showing && (this.text != null && !this.text.equals(strings[5]) && !this.text.equals(Labels.blank) || this.background != null)) {
         Sound.play();
      }

      // An id of zero or below sends no message, so such a button only resets input state and may
      // click.
      if (this.id > 0) {
         if (this.target != null) {
            this.target.onMessage(this.id, this.data);
            return;
         }

         WorldScreen.getInstance().onMessage(this.id, this.data);
      }

   }

   public final void paint(ScaledGraphics g) {
      if (this.background != null) {
         g.drawImage(this.background, this.x, this.y, 0);
         if (this.pressed) {
            if (this.pressedImage == null) {
               if (this.mirrored) {
                  // Anchor 3 combines horizontal and vertical centring, so the overlay is centred
                  // on the point 8 pixels right of and below the button's corner.
                  g.drawImage(WorldScreen.buttonPressedImage, this.x + 8, this.y + 8, 3);
               } else {
                  int shift;
                  // When the background is the shared blank image, the overlay is drawn 10 pixels
                  // further left.
                  if (this.background.equals(WorldScreen.blankImage)) {
                     shift = 10;
                  } else {
                     shift = 0;
                  }

                  g.drawImage(WorldScreen.buttonPressedImage, this.x - shift, this.y, 0);
               }
            } else {
               g.drawImage(this.pressedImage, this.x, this.y, 0);
            }
         }

         // This is an identity comparison, so only that exact string instance suppresses the
         // label.
         if (this.text != strings[6] && this.text != null) {
            if (!this.pressed) {
               // The label is centred horizontally on the background and raised 5 pixels above its
               // vertical middle; the pressed state switches to the menu font.
               BitmapFont.smallFont.drawText(g, this.text, this.x + ScaledGraphics.getImageWidth(this.background) / 2, this.y + ScaledGraphics.getImageHeight(this.background) / 2 - 5, 2);
            } else {
               BitmapFont.menuFont.drawText(g, this.text, this.x + ScaledGraphics.getImageWidth(this.background) / 2, this.y + ScaledGraphics.getImageHeight(this.background) / 2 - 5, 2);
            }
         }
      } else {
         // The tiled bar is skipped only for the strings[7] instance, while the label below is
         // still drawn.
         if (this.text != strings[7]) {
            if (!this.pressed) {
               drawTiledRow(leftImage, middleImage, rightImage, this.x, this.y, this.width, g);
            } else {
               drawTiledRow(pressedLeftImage, pressedMiddleImage, pressedRightImage, this.x, this.y, this.width, g);
            }
         }

         if (!this.pressed) {
            BitmapFont.smallFont.drawText(g, this.text, this.x + this.width / 2, this.y + 7, 2);
         } else {
            BitmapFont.menuFont.drawText(g, this.text, this.x + this.width / 2, this.y + 7, 2);
         }
      }

   }

   public Callback(String text, MessageSink target, int id, Object data, int x, int y) {
      // Each constructor starts from a soft-key sized button at the origin with a tag naming the
      // constructor that built it; this one then moves it to the given position.
      this.x = 0;
      this.y = 0;
      this.width = BaseView.softKeyWidth;
      this.height = BaseView.softKeyHeight;
      this.pressed = false;
      this.tag = strings[0];
      this.text = text;
      this.id = id;
      this.target = target;
      this.data = data;
      this.x = x;
      this.y = y;
   }

   public Callback(String text, int id, Object data) {
      this.x = 0;
      this.y = 0;
      this.width = BaseView.softKeyWidth;
      this.height = BaseView.softKeyHeight;
      this.pressed = false;
      this.tag = strings[2];
      this.text = text;
      this.id = id;
      this.data = data;
   }

   public final boolean checkTouch() {
      // Cleared on every call, so the flag stays set only for calls made while the pointer is down
      // inside the bounds.
      this.pressed = false;
      if (MainCanvas.containsPress(this.x, this.y, this.width, this.height)) {
         if (MainCanvas.pointerDown) {
            this.pressed = true;
         }

         // A tap is reported only on a pointer release that counts as a tap inside these bounds.
         if (MainCanvas.pointerUp && MainCanvas.tapped) {
            return true;
         }
      }

      return false;
   }

   public Callback(String text, MessageSink target, int id, Object data) {
      this.x = 0;
      this.y = 0;
      this.width = BaseView.softKeyWidth;
      this.height = BaseView.softKeyHeight;
      this.pressed = false;
      this.tag = strings[1];
      this.text = text;
      this.id = id;
      this.target = target;
      this.data = data;
   }

   public Callback(String text, int id) {
      this.x = 0;
      this.y = 0;
      this.width = BaseView.softKeyWidth;
      this.height = BaseView.softKeyHeight;
      this.pressed = false;
      this.tag = strings[3];
      this.text = text;
      this.id = id;
   }

   public Callback(String text, int id, int x, int y) {
      this.x = 0;
      this.y = 0;
      this.width = BaseView.softKeyWidth;
      this.height = BaseView.softKeyHeight;
      this.pressed = false;
      this.tag = strings[4];
      this.text = text;
      this.id = id;
      this.x = x;
      this.y = y;
   }

   private static void initStrings() {
      strings = new String[14];
      strings[0] = decode("", "");
      strings[1] = decode("", "");
      strings[2] = decode("", "");
      strings[3] = decode("", "");
      strings[4] = decode("", "");
      strings[5] = decode("", "");
      strings[6] = decode("", "");
      strings[7] = decode("", "");
      strings[8] = decode("", "");
      strings[9] = decode("", "");
      strings[10] = decode("", "");
      strings[11] = decode("", "");
      strings[12] = decode("", "");
      strings[13] = decode("", "");
   }

   private static String decode(String value, String key) {
      StringBuilder out = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] chars = value.toCharArray();
      int length = chars.length;
      int i = 0;

      while(i < length) {
         char c = chars[i];
         // Each character is XORed with the key character at the same index modulo the key length,
         // so the key repeats; applying the same key twice returns the input.
         out.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
         ++i;
      }

      return out.toString();
   }

   static {
      // Must run first, because the image loads below read the names stored in strings[8] to
      // strings[13].
      initStrings();
      leftImage = ImageUtil.loadImageFallback(strings[8]);
      middleImage = ImageUtil.loadImageFallback(strings[9]);
      rightImage = ImageUtil.loadImageFallback(strings[10]);
      pressedLeftImage = ImageUtil.loadImageFallback(strings[11]);
      pressedMiddleImage = ImageUtil.loadImageFallback(strings[12]);
      pressedRightImage = ImageUtil.loadImageFallback(strings[13]);
   }
}
