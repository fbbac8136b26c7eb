/*
 * Keeps an in-memory table of image slots keyed by name and fills each missing entry on first
 * lookup, first from a stored record and otherwise by asking the server. Stored records are a
 * frame-count byte followed by encoded image bytes, the layout writeRecord writes and
 * loadStoredImage reads, each under a name prefixed with the current scale. A slot with no image
 * triggers a server request at most once per 200 lookups. Every lookup stamps the slot with the
 * current second, which pruneStale uses to drop slots idle for over ten minutes.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageCache {
   public static NamedTable cache;
   private static String[] strings;

   /**
    * Returns null when no record exists, or when the bytes fail to decode or are empty, since the
    * data[0] read sits inside the try; otherwise byte 0 becomes the frame count.
    */
   private static ImageSlot loadStoredImage(String name) {
      byte[] data;
      if ((data = Actor2.readBytes(ScaledGraphics.scale + strings[0] + name)) == null) {
         return null;
      } else {
         try {
            ImageSlot entry;
            (entry = new ImageSlot()).frameCount = data[0];
            entry.image = Image.createImage(data, 1, data.length - 1);
            return entry;
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Each character is XORed with the key character at the same index modulo the key length, so
    * the key repeats, and decoding twice with one key restores the text.
    */
   private static String xorDecode(String text, String key) {
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int index = 0;
      char[] chars = text.toCharArray();

      for (int length = chars.length; index < length; ++index) {
         char c = chars[index];
         result.append((char)(c ^ keyChars[index % keyChars.length]));
      }

      return result.toString();
   }

   private static void initStrings() {
      strings = new String[4];
      strings[0] = xorDecode("", "");
      strings[1] = xorDecode("", "");
      strings[2] = xorDecode("", "");
      strings[3] = xorDecode("", "");
   }

   public static void writeRecord(String name, byte frameCount, byte[] data) {
      name = ScaledGraphics.scale + strings[1] + name;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      // A null data array throws inside the try and is only printed, so nothing is written.
      try {
         out.writeByte(frameCount);
         int i = 0;

         for (int length = data.length; i < length; ++i) {
            out.writeByte(data[i]);
         }

         Actor2.writeBytes(name, bytes.toByteArray());
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Keys are gathered into a separate list and removed afterwards so the table is not changed
    * while its key enumeration runs. At currentTime 1,000,000 ms (1000 s), a lastUsed of 399 gives
    * 601 > 600 and is removed, while 400 gives exactly 600 and is kept.
    */
   public static void pruneStale(NamedTable table, int reserved) {
      ItemList stale = new ItemList(strings[2]);
      for (Enumeration keys = table.keys(); keys.hasMoreElements(); ) {
         String key = (String)keys.nextElement();
         ImageSlot entry = (ImageSlot)table.get(key);
         if (MainCanvas.currentTime / 1000L - entry.lastUsed > 600L) {
            stale.addElement(key);
         }
      }

      for (int i = 0; i < stale.size(); i++) {
         table.remove(stale.elementAt(i));
      }
   }

   public static void cacheImage(String name, Image image, byte frameCount) {
      cache.put(name, new ImageSlot(image, frameCount));
   }

   public static ImageSlot getCached(String name, NamedTable table) {
      ImageSlot entry;
      // A miss always stores a slot, even an empty one, so storage is read only once per name.
      if ((entry = (ImageSlot)table.get(name)) == null) {
         entry = new ImageSlot();
         ImageSlot stored;
         if ((stored = loadStoredImage(name)) != null) {
            entry.image = stored.image;
            entry.frameCount = stored.frameCount;
         }

         table.put(name, entry);
      }

      entry.lastUsed = MainCanvas.currentTime / 1000L;
      // retryCountdown drops on every lookup of an empty slot and resets to 200 after each
      // request, so a missing image is re-requested every 200 lookups until one arrives.
      if (entry.image == null) {
         --entry.retryCountdown;
         if (entry.retryCountdown <= 0) {
            PacketSender.getInstance().requestImage(name);
            entry.retryCountdown = 200;
         }
      }

      return entry;
   }

   static {
      // initStrings must run first because the table is built from strings[3].
      initStrings();
      cache = new NamedTable(strings[3]);
   }
}
