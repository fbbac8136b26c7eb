package app.ui;

import app.game.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
   public static byte marker = 5;
   public static byte state = 0;
   public static boolean visible = false;
   public static String pendingTask;
   public static int scaleFactor = 1;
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

   public static void processLogin(boolean var0) {
      if (MainCanvas.activeView.equals(SplashScreen.instance)) {
         if (Game.visitedSteps != null) {
            if (!Game.visitedSteps[0]) {
               Game.visitedSteps[0] = true;
               Game.rowIndex = 0;
               int var1;
               if ((var1 = parseLines()) == -1) {
                  var1 = Game.rowIndex;
               }

               Globals.settings.label = Game.labels[var1];
               Actor2.writeByte(stringTable[13], var1);
               MainCanvas.connect();
            } else if (!Game.visitedSteps[2]) {
               Game.visitedSteps[2] = true;
               Game.rowIndex = 2;
               int var2;
               if ((var2 = parseLines()) == -1) {
                  var2 = Game.rowIndex;
               }

               Globals.settings.label = Game.labels[var2];
               Actor2.writeByte(stringTable[14], var2);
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
         MessageSender.getPrimaryInstance().clearQueue();
         MessageSender.getSharedInstance().clearQueue();
         Game.visible = false;
         if (Flags.active3) {
            MainCanvas.showNotice(Labels.msgOne, 8885, null);
         } else {
            StartScreen.visible = false;
            if (MainCanvas.startView != null) {
               Base.handleInput(MainCanvas.instance);
            } else {
               MainCanvas.startView = new StartScreen();
            }

            StartScreen.state = Game.names[Game.rowIndex];
            if (MainCanvas.activeView != MainCanvas.lastStep) {
               Log.print(stringTable[17]);
               Game.frameCounter = 0;
            } else {
               MainCanvas.reset();
               Game.connected = true;
               MainCanvas.lastStep.show();
            }

            AnimatedSprite2.animating = false;
            if (var0) {
               Game.focusIndex = 0;
            }
         }
      }

   }

   public static String formatDuration(long var0) {
      String var3 = stringTable[1] + var0;
      boolean var2 = false;

      try {
         if (var0 < 0L) {
            var2 = true;
            var0 = -var0;
            var3 = stringTable[2] + var0;
         }

         String var5;
         int var8;
         if (var0 >= 1000000000L) {
            var5 = stringTable[3];
            var0 /= 1000000000L;
            var8 = (stringTable[4] + var0).length();
         } else if (var0 >= 1000000L) {
            var5 = stringTable[5];
            var0 /= 1000000L;
            var8 = (stringTable[6] + var0).length();
         } else {
            if (var0 < 1000L) {
               if (var2) {
                  return stringTable[7] + var3;
               }

               return var3;
            }

            var5 = stringTable[8];
            var0 /= 1000L;
            var8 = (stringTable[9] + var0).length();
         }

         int var1;
         if ((var1 = Integer.parseInt(var3.substring(var8, var8 + 2))) == 0) {
            var3 = var3.substring(0, var8) + var5;
         } else if (var1 % 10 == 0) {
            var3 = var3.substring(0, var8) + stringTable[10] + var3.substring(var8, var8 + 1) + var5;
         } else {
            var3 = var3.substring(0, var8) + stringTable[11] + var3.substring(var8, var8 + 2) + var5;
         }
      } catch (Exception var6) {
      }

      if (var2) {
         var3 = stringTable[12] + var3;
      }

      return var3;
   }

   public static void drawRepeated(ScaledGraphics var0, int var1, int var2, int var3) {
      var3 = var3 / ScaledGraphics.getImageWidth(defaultImage) + 1;

      for(int var4 = 0; var4 < var3; ++var4) {
         var0.drawImage(defaultImage, var1 + var4 * ScaledGraphics.getImageWidth(defaultImage), var2, 0);
      }

   }

   public static void resetState() {
      state = 0;
   }

   public static int getImageHeight(Image var0) {
      int var1;
      if (scaleFactor == 5) {
         var1 = var0.getHeight();
      } else {
         var1 = var0.getHeight();
      }

      return var1;
   }

   public static Image loadResourceImage(String var0) {
      String var1 = stringTable[18] + ScaledGraphics.currY + var0;
      Image var2 = ImageLoader.loadImage(var0);
      if (var2 == null) {
         // fall back to the image bytes kept in the record store under the file's base name
         String[] var4 = Log.split(Log.split(var1, stringTable[19], 0)[0], stringTable[20], 0);
         byte[] var3;
         if ((var3 = Actor2.readBytes(stringTable[21] + ScaledGraphics.currY + var4[var4.length - 1])) != null) {
            var2 = Image.createImage(var3, 0, var3.length);
         }
      }

      return var2;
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

   public static Image loadImageOrNull(String var0) {
      Image var1 = null;

      try {
         var1 = ImageLoader.loadImageAlt(var0);
      } catch (Exception var2) {
      }

      return var1;
   }

   public static Image loadImageFallback(String var0) {
      Image var1 = null;

      try {
         var1 = ImageLoader.loadImage(var0);
      } catch (Exception var2) {
      }

      return var1;
   }

   public static TileStrip createTile(String var0) {
      TileStrip var1 = null;
      ImageSlot var2 = null;
      if ((var2 = ImageCache.getCached(var0, ImageCache.cache)).image != null) {
         int var3;
         if ((var3 = var2.image.getHeight() / var2.frameCount) <= 0) {
            var3 = 1;
         }

         var1 = new TileStrip(var2.image, var2.image.getWidth(), var3);
      }

      return var1;
   }

   public static int readConfig() {
      return Actor2.readFirstByte(stringTable[13]);
   }

   public static void showSplash(boolean var0) {
      StartScreen.state = Game.names[Game.rowIndex];
      MainCanvas.startView.show();
      if (var0) {
         Game.focusIndex = 0;
      }
   }

   public static int parseLines() {
      String[] var0 = Log.split(Game.currentText.trim(), stringTable[23], 0);

      for(int var1 = 0; var1 < var0.length - 2; ++var1) {
         Log.split(var0[var1].trim(), stringTable[24], 0);
      }

      return -1;
   }

   public static int getImageWidth(Image var0) {
      // both branches report the width
      int var1;
      if (scaleFactor == 5) {
         var1 = var0.getWidth();
      } else {
         var1 = var0.getWidth();
      }

      return var1;
   }

   public static String formatRemaining(long var0, int var2, boolean var3, boolean var4) {
      long var5;
      return (var5 = (var0 + var2 * 1000 - System.currentTimeMillis()) / 1000L) <= 0L ? stringTable[0] : String.valueOf(var5);
   }

   public static void drawAll(ScaledGraphics var0) {
      for(int var2 = 0; var2 < 5; ++var2) {
         if (Anchor3.frameOrder[var2] != -1 && MainCanvas.onScreen(Anchor3.spriteX[var2], Anchor3.spriteY[var2])) {
            if (Anchor3.spriteAnchors[var2] == 0) {
               BitmapFont.defaultFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 1) {
               BitmapFont.smallFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 2) {
               BitmapFont.boldFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 3) {
               BitmapFont.smallFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 8) {
               BitmapFont.boldFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 4) {
               BitmapFont.largeFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 5) {
               BitmapFont.footerFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 6) {
               BitmapFont.smallFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 7) {
               BitmapFont.largeFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 9) {
               BitmapFont.defaultFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            } else if (Anchor3.spriteAnchors[var2] == 10) {
               BitmapFont.footerFont.drawText(var0, Anchor3.spriteNames[var2], Anchor3.spriteX[var2], Anchor3.spriteY[var2], 2);
            }
         }
      }

   }

   public static void processAutoLogin(boolean var0) {
      MessageSender.getPrimaryInstance().clearQueue();
      MessageSender.getSharedInstance().clearQueue();
      if (Flags.active3) {
         Base.handleInput(MainCanvas.instance);
         MainCanvas.showNotice(Labels.msgOne, 8885, null);
      } else {
         int var4 = scaleFactor == 6 ? 1 : 0;
         if (var4 != 0) {
            var4 = MainCanvas.activeView == MainCanvas.lastStep || MainCanvas.activeView == MainCanvas.startView ? 0 : 1;
            if (var4 != 0) {
               if (Session.getInstance().autoLogin) {
                  (new Thread(new Runnable() {
                     private String[] stringTable;

                     public void run() {
                        Session.getInstance().login();
                        Log.print(stringTable[0]);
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
                     Log.print(stringTable[0]);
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

         AnimatedSprite2.animating = false;
         if (var0) {
            Game.focusIndex = 0;
         }

         Base.handleInput(MainCanvas.instance);
      }

   }

   // decodes a string by XOR-ing it with the repeating key
   private static String xorString(String var0, String var1) {
      StringBuilder var2 = new StringBuilder();
      char[] var5 = var1.toCharArray();
      int var3 = 0;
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

   public static Image loadImageFromPath(String var0) {
      var0 = stringTable[22] + ScaledGraphics.currY + var0;
      Image var1 = null;

      try {
         var1 = Image.createImage(var0);
         return var1;
      } catch (Exception var2) {
      }

      return var1;
   }

   public static void openExternalLink() {
      try {
         GameMidlet.instance.platformRequest(Game.title);
      } catch (ConnectionNotFoundException var1) {
         var1.printStackTrace();
      } catch (Exception var2) {
         var2.printStackTrace();
      }

   }

   public static void waitWhileRunning() {
      while(Flags.loading) {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException var1) {
            var1.printStackTrace();
         }
      }

   }
}
