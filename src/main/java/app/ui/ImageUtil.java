/*
 * Provides shared UI helpers for a MIDlet: image loading with record-store and default fallbacks,
 * number and countdown formatting, tiled and per-slot text drawing, and the login and auto-login
 * screen flows. All lookup keys, path prefixes and text fragments come from a string table that
 * the static initializer builds before anything else in the class runs. The login flows read and
 * write the shared static state of Game, MainCanvas, StartScreen and Session, and store the chosen
 * row as one byte that readStoredRow later reads back. Image loaders catch their own exceptions
 * and return null, so callers must check for null.
 */
package app.ui;

import app.game.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
   public static byte marker = 5;
   public static byte state = 0;
   public static boolean visible = false;
   public static String pendingTask;
   public static int variant = 1;
   public static boolean running = false;
   private static String[] stringTable;
   public static byte index = 0;
   private static Image defaultImage;
   public static boolean polling = false;
   public static boolean active3 = false;
   public static int firstByte;

   static {
      initStrings();
      defaultImage = loadImageFallback(stringTable[25]);
   }

   /**
    * When the splash screen is active, each call handles the first unvisited step, 0 before 2. It
    * marks the step visited, sets the row, copies that row's label into settings, saves the row
    * index as one byte and connects. Once both steps are visited, or when there are no steps, the
    * notice shown depends on whether a stored record exists. From any other view, both message
    * queues are dropped and control returns to the start screen or the last step.
    */
   public static void processLogin(boolean resetFocus) {
      if (MainCanvas.activeView.equals(SplashScreen.instance)) {
         if (Game.visitedSteps != null) {
            if (!Game.visitedSteps[0]) {
               Game.visitedSteps[0] = true;
               Game.rowIndex = 0;
               int index;
               // A result of -1 from parseLines means no row was found, so the row index set just
               // above is used instead.
               if ((index = parseLines()) == -1) {
                  index = Game.rowIndex;
               }

               Globals.settings.label = Game.labels[index];
               // The key written here is the same key readStoredRow reads, so this byte is the row
               // restored later.
               Actor2.writeByte(stringTable[13], index);
               MainCanvas.connect();
            } else if (!Game.visitedSteps[2]) {
               Game.visitedSteps[2] = true;
               Game.rowIndex = 2;
               int index;
               if ((index = parseLines()) == -1) {
                  index = Game.rowIndex;
               }

               Globals.settings.label = Game.labels[index];
               Actor2.writeByte(stringTable[14], index);
               MainCanvas.connect();
            } else if (Actor2.readBytes(stringTable[15]) == null) {
               MainCanvas.showNotice(Labels.msgOne, 8885, null);
            } else {
               MainCanvas.showNotice(Labels.msgTwo, 9000, null);
            }
         } else if (Actor2.readBytes(stringTable[16]) == null) {
            MainCanvas.showNotice(Labels.msgOne, 8885, null);
         } else {
            MainCanvas.showNotice(Labels.msgTwo, 9000, null);
         }
      } else {
         // Both queues are cleared before the view changes, so no queued message is sent from the
         // screen being left.
         MessageSender.getPrimaryInstance().clearQueue();
         MessageSender.getSharedInstance().clearQueue();
         Game.visible = false;
         if (Flags.active3) {
            MainCanvas.showNotice(Labels.msgOne, 8885, null);
         } else {
            StartScreen.visible = false;
            // An existing start view is reused by showing the canvas; a start view is only created
            // the first time.
            if (MainCanvas.startView != null) {
               Base.show(MainCanvas.instance);
            } else {
               MainCanvas.startView = new StartScreen();
            }

            StartScreen.state = Game.names[Game.rowIndex];
            // Only when the last step is already the active view is the canvas reset and that step
            // shown again with the game marked connected; otherwise the frame counter restarts.
            if (MainCanvas.activeView != MainCanvas.lastStep) {
               Util.print(stringTable[17]);
               Game.frameCounter = 0;
            } else {
               MainCanvas.reset();
               Game.connected = true;
               MainCanvas.lastStep.show();
            }

            AnimatedSprite.animating = false;
            if (resetFocus) {
               Game.focusIndex = 0;
            }
         }
      }

   }

   /**
    * Abbreviates values of 1000 or more to a whole part, up to two fraction digits and a suffix
    * for thousands, millions or billions. Dividing by the scale gives the whole part, whose length
    * marks where the fraction digits begin in the unscaled digit text. For the digits 1250000 the
    * whole part is 1 and the next two digits are 25, giving 1, a separator, 25 and the suffix. For
    * 1200000 the fraction 20 is a multiple of ten, so only the 2 is kept. For 1000000 the fraction
    * is 0, so the fraction and separator are dropped.
    */
   public static String formatCount(long value) {
      String text = stringTable[1] + value;
      boolean negative = false;

      try {
         // Negative values are formatted from their magnitude, and the sign-related prefix is
         // added back at the end.
         if (value < 0L) {
            negative = true;
            value = -value;
            text = stringTable[2] + value;
         }

         String suffix;
         int digits;
         if (value >= 1000000000L) {
            suffix = stringTable[3];
            value /= 1000000000L;
            digits = (stringTable[4] + value).length();
         } else if (value >= 1000000L) {
            suffix = stringTable[5];
            value /= 1000000L;
            digits = (stringTable[6] + value).length();
         } else {
            // Values below 1000 are returned unabbreviated, and negatives get their own prefix at
            // this point.
            if (value < 1000L) {
               if (negative) {
                  return stringTable[7] + text;
               }

               return text;
            }

            suffix = stringTable[8];
            value /= 1000L;
            digits = (stringTable[9] + value).length();
         }

         int fraction;
         if ((fraction = Integer.parseInt(text.substring(digits, digits + 2))) == 0) {
            text = text.substring(0, digits) + suffix;
         } else if (fraction % 10 == 0) {
            text = text.substring(0, digits) + stringTable[10] + text.substring(digits, digits + 1) + suffix;
         } else {
            text = text.substring(0, digits) + stringTable[11] + text.substring(digits, digits + 2) + suffix;
         }
      } catch (Exception e) {
      }

      if (negative) {
         text = stringTable[12] + text;
      }

      return text;
   }

   /**
    * Draws just enough copies of the default image to cover the width; the count rounds down and
    * adds one. For a width of 100 and a 30-pixel image that is 3 + 1 = 4 copies spanning 120
    * pixels.
    */
   public static void drawRepeated(ScaledGraphics canvas, int x, int y, int width) {
      width = width / ScaledGraphics.getImageWidth(defaultImage) + 1;

      for(int i = 0; i < width; ++i) {
         canvas.drawImage(defaultImage, x + i * ScaledGraphics.getImageWidth(defaultImage), y, 0);
      }

   }

   public static void resetState() {
      state = 0;
   }

   public static int getImageHeight(Image image) {
      int height;
      if (variant == 5) {
         height = image.getHeight();
      } else {
         height = image.getHeight();
      }

      return height;
   }

   /**
    * The first attempt uses the bare name; the scaled path is used only to derive the base name
    * for the record-store fallback. If no stored bytes are found either, null is returned. Bytes
    * that are not a valid image make createImage throw to the caller.
    */
   public static Image loadResourceImage(String name) {
      String path = stringTable[18] + ScaledGraphics.scale + name;
      Image image = ImageLoader.loadImage(name);
      if (image == null) {
         // fall back to the image bytes kept in the record store under the file's base name
         String[] parts = Util.split(Util.split(path, stringTable[19], 0)[0], stringTable[20], 0);
         byte[] data;
         if ((data = Actor2.readBytes(stringTable[21] + ScaledGraphics.scale + parts[parts.length - 1])) != null) {
            image = Image.createImage(data, 0, data.length);
         }
      }

      return image;
   }

   private static void initStrings() {
      stringTable = new String[26];
      stringTable[0] = xorString("", "");
      stringTable[1] = xorString("", "");
      stringTable[2] = xorString("", "");
      stringTable[3] = xorString("", "");
      stringTable[4] = xorString("", "");
      stringTable[5] = xorString("", "");
      stringTable[6] = xorString("", "");
      stringTable[7] = xorString("", "");
      stringTable[8] = xorString("", "");
      stringTable[9] = xorString("", "");
      stringTable[10] = xorString("", "");
      stringTable[11] = xorString("", "");
      stringTable[12] = xorString("", "");
      stringTable[13] = xorString("", "");
      stringTable[14] = xorString("", "");
      stringTable[15] = xorString("", "");
      stringTable[16] = xorString("", "");
      stringTable[17] = xorString("", "");
      stringTable[18] = xorString("", "");
      stringTable[19] = xorString("", "");
      stringTable[20] = xorString("", "");
      stringTable[21] = xorString("", "");
      stringTable[22] = xorString("", "");
      stringTable[23] = xorString("", "");
      stringTable[24] = xorString("", "");
      stringTable[25] = xorString("", "");
   }

   public static Image loadImageOrNull(String name) {
      Image image = null;

      try {
         image = ImageLoader.loadImageAlt(name);
      } catch (Exception e) {
      }

      return image;
   }

   public static Image loadImageFallback(String name) {
      Image image = null;

      try {
         image = ImageLoader.loadImage(name);
      } catch (Exception e) {
      }

      return image;
   }

   /**
    * Returns null when the cache slot holds no image; otherwise each frame spans the full width
    * and an equal share of the height.
    */
   public static TileStrip loadTileStrip(String name) {
      TileStrip strip = null;
      ImageSlot slot = null;
      if ((slot = ImageCache.getCached(name, ImageCache.cache)).image != null) {
         int frameHeight;
         // The frame height is clamped to at least 1, so a sheet shorter than its frame count
         // still yields a usable strip. A 96-pixel sheet with 4 frames gives 24.
         if ((frameHeight = slot.image.getHeight() / slot.frameCount) <= 0) {
            frameHeight = 1;
         }

         strip = new TileStrip(slot.image, slot.image.getWidth(), frameHeight);
      }

      return strip;
   }

   public static int readStoredRow() {
      return Actor2.readFirstByte(stringTable[13]);
   }

   public static void showLevelScreen(boolean resetFocus) {
      StartScreen.state = Game.names[Game.rowIndex];
      MainCanvas.startView.show();
      if (resetFocus) {
         Game.focusIndex = 0;
      }
   }

   /**
    * Splits the current text into lines and each line but the last two into fields, keeps no
    * result and returns -1. Callers therefore fall back to the current row index.
    */
   public static int parseLines() {
      String[] lines = Util.split(Game.currentText.trim(), stringTable[23], 0);

      for(int i = 0; i < lines.length - 2; ++i) {
         Util.split(lines[i].trim(), stringTable[24], 0);
      }

      return -1;
   }

   public static int getImageWidth(Image image) {
      // both branches report the width
      int width;
      if (variant == 5) {
         width = image.getWidth();
      } else {
         width = image.getWidth();
      }

      return width;
   }

   /**
    * Converts the time left into whole seconds, truncated toward zero. For a start of 10000 ms, 5
    * seconds and a current time of 12500 ms, that is 2500 / 1000 = 2. Zero or less yields the
    * first table entry instead of a number. The two boolean parameters are not read.
    */
   public static String formatRemaining(long startTime, int durationSeconds, boolean unusedFlag, boolean unusedOption) {
      long seconds;
      return (seconds = (startTime + durationSeconds * 1000 - System.currentTimeMillis()) / 1000L) <= 0L ? stringTable[0] : String.valueOf(seconds);
   }

   /**
    * Draws up to five world text slots, skipping slots whose id is -1 and those off screen. The
    * style value picks the font, and several styles share one. A style outside the listed values
    * draws nothing, and every slot is drawn with anchor 2.
    */
   public static void drawSlots(ScaledGraphics canvas) {
      for(int i = 0; i < 5; ++i) {
         if (World.textIds[i] != -1 && MainCanvas.onScreen(World.textX[i], World.textY[i])) {
            if (World.textStyles[i] == 0) {
               BitmapFont.defaultFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 1) {
               BitmapFont.smallFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 2) {
               BitmapFont.boldFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 3) {
               BitmapFont.smallFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 8) {
               BitmapFont.boldFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 4) {
               BitmapFont.largeFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 5) {
               BitmapFont.footerFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 6) {
               BitmapFont.smallFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 7) {
               BitmapFont.largeFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 9) {
               BitmapFont.defaultFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            } else if (World.textStyles[i] == 10) {
               BitmapFont.footerFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
            }
         }
      }

   }

   /**
    * Variant 6 attempts login only when the active view is neither the last step nor the start
    * view; other variants always attempt it. With auto-login enabled, login runs on a new thread
    * so the caller is not blocked; otherwise a message is shown. Unless the active3 flag stops the
    * flow early, the canvas is shown at the end.
    */
   public static void processAutoLogin(boolean resetFocus) {
      MessageSender.getPrimaryInstance().clearQueue();
      MessageSender.getSharedInstance().clearQueue();
      if (Flags.active3) {
         Base.show(MainCanvas.instance);
         MainCanvas.showNotice(Labels.msgOne, 8885, null);
      } else {
         int proceed = variant == 6 ? 1 : 0;
         if (proceed != 0) {
            proceed = MainCanvas.activeView == MainCanvas.lastStep || MainCanvas.activeView == MainCanvas.startView ? 0 : 1;
            if (proceed != 0) {
               if (Session.getInstance().autoLogin) {
                  (new Thread(new Runnable() {
                     // Each worker builds its own one-entry table in its instance initializer,
                     // which runs at construction, before start can call run.
                     private String[] stringTable;

                     public void run() {
                        Session.getInstance().login();
                        Util.print(stringTable[0]);
                     }

                     {
                        stringTable = new String[1];
                        stringTable[0] = xorString("", "");
                     }

                     private String xorString(String var0, String var1) {
                        StringBuilder var2 = new StringBuilder();
                        char[] var5 = var1.toCharArray();
                        int var3 = 0;
                        int var6 = (var1 = var0).length();

                        for(int var4 = 0; var4 < var6; ++var4) {
                           char var7 = var1.charAt(var4);
                           var2.append((char)(var7 ^ var5[var3 % var5.length]));
                           ++var3;
                        }

                        return var2.toString();
                     }
                  })).start();
               } else {
                  MainCanvas.showMessage(Labels.msgThree);
               }
            }
         } else {
            if (Session.getInstance().autoLogin) {
               (new Thread(new Runnable() {
                  private String[] stringTable;

                  {
                     stringTable = new String[1];
                     stringTable[0] = xorString("", "");
                  }

                  public void run() {
                     Session.getInstance().login();
                     Util.print(stringTable[0]);
                  }

                  private String xorString(String var0, String var1) {
                     StringBuilder var2 = new StringBuilder();
                     char[] var5 = var1.toCharArray();
                     int var3 = 0;
                     int var6 = (var1 = var0).length();

                     for(int var4 = 0; var4 < var6; ++var4) {
                        char var7 = var1.charAt(var4);
                        var2.append((char)(var7 ^ var5[var3 % var5.length]));
                        ++var3;
                     }

                     return var2.toString();
                  }
               })).start();
            } else {
               MainCanvas.showMessage(Labels.msgThree);
            }
         }

         AnimatedSprite.animating = false;
         if (resetFocus) {
            Game.focusIndex = 0;
         }

         Base.show(MainCanvas.instance);
      }

   }

   // decodes a string by XOR-ing it with the repeating key
   private static String xorString(String var0, String var1) {
      StringBuilder var2 = new StringBuilder();
      char[] var5 = var1.toCharArray();
      int var3 = 0;
      // Each character is combined with the key character at the same position modulo the key
      // length, so the key repeats over a longer input.
      char[] var6 = var0.toCharArray();

      for(int var4 = 0; var4 < var6.length; ++var4) {
         char var7 = var6[var4];
         var2.append((char)(var7 ^ var5[var3 % var5.length]));
         ++var3;
      }

      return var2.toString();
   }

   public static long nowMillis() {
      return System.currentTimeMillis();
   }

   /**
    * Loads a packaged resource under the scaled path prefix and returns null if it is missing or
    * cannot be decoded.
    */
   public static Image loadImageFromPath(String name) {
      name = stringTable[22] + ScaledGraphics.scale + name;
      Image image = null;

      try {
         image = Image.createImage(name);
         return image;
      } catch (Exception e) {
      }

      return image;
   }

   /**
    * Passes the game title to the platform as a request; any failure is only printed, so the
    * caller cannot tell whether it worked.
    */
   public static void openExternalLink() {
      try {
         GameMidlet.instance.platformRequest(Game.title);
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Blocks the calling thread until another thread clears the loading flag, checking once a
    * second. An interrupt is printed and the wait goes on.
    */
   public static void waitWhileLoading() {
      while(Flags.loading) {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }
}
