/*
 * Loads images from resources by prefixing the name with a stored string and the current scale. It
 * reads the whole stream and XORs it with a repeating byte key before passing it to
 * Image.createImage. An IO, argument or null failure falls back to loading the prefixed path
 * directly, and null is returned if that fails too. loadImageAlt repeats this with the other
 * string pair and keyB.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

   /**
    * Key cursor; each call builds its own ImageLoader, so the cursor is never shared between
    * calls.
    */
   private int readPos = 0;
   private static byte[] keyA;
   private static byte[] keyB;
   private static String[] strings;


   public static Image loadImage(String name) {
      Image img = null;
      // With scale 2 and name "a.png", the path is strings[0] followed by "2a.png".
      name = strings[0] + ScaledGraphics.scale + name;

      try {
         DataInputStream is = new DataInputStream(strings[1].getClass().getResourceAsStream(name));
         // available() is taken as the full resource size. A missing resource leaves the stream
         // wrapping null, whose available() throws NullPointerException, caught below.
         byte[] buf = new byte[is.available()];
         is.readFully(buf);
         ImageLoader cipher = new ImageLoader();
         cipher.readPos = 0;

         // XOR the resource bytes with the repeating key
         for(int i = 0; i < buf.length; ++i) {
            // Byte i uses keyA[i % keyA.length]; with the seven-entry keyA, byte 7 reuses keyA[0].
            buf[i] = (byte)(keyA[cipher.readPos++] & 255 ^ buf[i] & 255);
            if(cipher.readPos >= keyA.length) {
               cipher.readPos = 0;
            }
         }

         img = Image.createImage(buf, 0, buf.length);
      } catch (IOException e) {
      } catch (IllegalArgumentException e) {
      } catch (NullPointerException e) {
      }

      // Also reached when createImage rejected the XORed bytes; the retry uses the same prefixed
      // path.
      if(img == null) {
         try {
            img = Image.createImage(name);
         } catch (IOException e) {
            return null;
         }
      }

      return img;
   }

   public static Image loadImageAlt(String name) {
      Image img = null;
      name = strings[2] + ScaledGraphics.scale + name;

      try {
         DataInputStream is = new DataInputStream(strings[3].getClass().getResourceAsStream(name));
         byte[] buf = new byte[is.available()];
         is.readFully(buf);
         ImageLoader cipher = new ImageLoader();
         cipher.readPos = 0;

         // XOR the resource bytes with the repeating key
         for(int i = 0; i < buf.length; ++i) {
            buf[i] = (byte)(keyB[cipher.readPos++] & 255 ^ buf[i] & 255);
            if(cipher.readPos >= keyB.length) {
               cipher.readPos = 0;
            }
         }

         img = Image.createImage(buf, 0, buf.length);
      } catch (IOException e) {
      } catch (IllegalArgumentException e) {
      } catch (NullPointerException e) {
      }

      if(img == null) {
         try {
            img = Image.createImage(name);
         } catch (IOException e) {
            return null;
         }
      }

      return img;
   }

   private static void initTables() {
      strings = new String[4];
      strings[0] = decode("", "");
      strings[1] = decode("", "");
      strings[2] = decode("", "");
      strings[3] = decode("", "");
   }

   /**
    * XORs each char of data with the key chars, taken in a cycle.
    */
   private static String decode(String data, String key) {
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int k = 0;
      char[] chars = data.toCharArray();
      char[] output = chars;
      int len = chars.length;

      for(int i = 0; i < len; ++i) {
         char c = output[i];
         char xc = (char)(c ^ keyChars[k++ % keyChars.length]);
         sb.append(xc);
      }

      return sb.toString();
   }

   static {
      // Runs before the keys are assigned, but the whole block completes before any static method
      // can use them.
      initTables();
      keyA = new byte[]{(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};
      keyB = new byte[]{(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};
   }
}
