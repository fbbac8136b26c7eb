/*
 * Reads length-prefixed byte blocks from streams and turns second counts, timestamps and counts
 * into display text, alongside a record of wrapped name and tag lines with entry data. Every
 * formatter splices its numbers between entries of a static string table that the static
 * initializer fills once through xorDecode. Block reads share readBytes, which copies exactly the
 * requested length in bounded chunks.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ResourceRecord {
   public short count;
   public int kind;
   public String[] names;

   public String[] tags;
   public String[] entries;
   public String[] labels;
   public short[] offsets;
   public short version;
   private static String[] strings;

   /**
    * Reads a four-byte length, then that many bytes; a negative length or early end of stream is
    * printed and yields null.
    */
   public static byte[] readBlock(DataInputStream input) {
      try {
         return readBytes(input, input.readInt());
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static byte[] readBytes(DataInputStream input, int length) throws IOException {
      if (length < 0) {
         throw new IOException();
      }

      // The chunk buffer never exceeds 4096 bytes, so a huge declared length does not allocate its
      // full size up front; a length of 0 skips the loop and returns an empty array.
      byte[] buffer = new byte[Math.min(length, 4096)];
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(buffer.length);
      int remaining = length;
      while (remaining > 0) {
         // read may return fewer bytes than asked, so the loop keeps going until remaining reaches
         // zero.
         int count = input.read(buffer, 0, Math.min(remaining, buffer.length));
         if (count < 0) {
            throw new EOFException();
         }

         bytes.write(buffer, 0, count);
         remaining -= count;
      }

      return bytes.toByteArray();
   }

   public ResourceRecord(short count, byte kind, String name, String tag, String[] entries, short[] offsets, short version, String[] labels) {
      this.count = count;
      this.kind = kind;
      // Name and tag are split into lines that fit 20 pixels less than the screen width; the array
      // arguments are stored as given.
      this.names = BitmapFont.menuFont.wrapText(name, MainCanvas.screenWidth - 20);
      this.tags = BitmapFont.headingFont.wrapText(tag, MainCanvas.screenWidth - 20);
      this.entries = entries;
      this.offsets = offsets;
      this.version = version;
      this.labels = labels;
   }

   /**
    * For 3700: minutes 61, then hours 1 and minutes 1, giving the hours branch. Leftover seconds
    * are not shown.
    */
   public static String formatDuration(int seconds) {
      int minutes = 0;
      if (seconds > 60) {
         minutes = seconds / 60;
      }

      int hours = 0;
      if (minutes > 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      int days = 0;
      if (hours > 24) {
         days = hours / 24;
         hours %= 24;
      }

      String text = strings[13];
      if (days > 0) {
         text = text + days + strings[14] + hours + strings[15];
      } else if (hours > 0) {
         text = text + hours + strings[16] + minutes + strings[17];
      } else {
         // Under a minute still shows 1, so 30 seconds reads as one minute.
         if (minutes == 0) {
            minutes = 1;
         }

         text = text + minutes + strings[18];
      }

      return text;
   }

   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer result;
      int index;
      // Searches only the tail after each match, so replacements are never rescanned;
      // replaceAll("a-b-c", "-", "+") gives "a+b+c".
      for (result = new StringBuffer(); (index = text.indexOf(target)) != -1; text = text.substring(index + target.length())) {
         result.append(text.substring(0, index) + replacement);
      }

      result.append(text);
      return result.toString();
   }

   public static byte[] readBlock(PacketBuffer source) {
      try {
         int length;
         // Unlike the stream overload, a zero or negative length returns null without reading a
         // body.
         if ((length = source.getInput().readInt()) > 0) {
            return readBytes(source.getInput(), length);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }

      return null;
   }

   /**
    * For 125: minutes 2 and seconds 5, printed as strings[10]+2+strings[11]+strings[12]+5, padding
    * single digits. For 3725 the hours branch drops the seconds.
    */
   public static String formatCountdown(int seconds) {
      int minutes = 0;
      if (seconds >= 60) {
         minutes = seconds / 60;
         seconds %= 60;
      }

      int hours = 0;
      if (minutes >= 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      int days = 0;
      if (hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      String text = strings[5];
      if (days > 0) {
         text = text + days + strings[6] + hours + strings[7];
      } else if (hours > 0) {
         text = text + hours + strings[8] + minutes + strings[9];
      } else {
         if (minutes > 9) {
            text = text + minutes;
         } else {
            text = text + strings[10] + minutes;
         }

         text = text + strings[11];
         if (seconds > 9) {
            text = text + seconds;
         } else {
            text = text + strings[12] + seconds;
         }
      }

      return text;
   }

   /**
    * Indices 0 to 18 cover every position the formatters read.
    */
   private static void initStrings() {
      strings = new String[19];
      strings[0] = xorDecode("", "");
      strings[1] = xorDecode("", "");
      strings[2] = xorDecode("", "");
      strings[3] = xorDecode("", "");
      strings[4] = xorDecode("", "");
      strings[5] = xorDecode("", "");
      strings[6] = xorDecode("", "");
      strings[7] = xorDecode("", "");
      strings[8] = xorDecode("", "");
      strings[9] = xorDecode("", "");
      strings[10] = xorDecode("", "");
      strings[11] = xorDecode("", "");
      strings[12] = xorDecode("", "");
      strings[13] = xorDecode("", "");
      strings[14] = xorDecode("", "");
      strings[15] = xorDecode("", "");
      strings[16] = xorDecode("", "");
      strings[17] = xorDecode("", "");
      strings[18] = xorDecode("", "");
   }

   public static String formatDate(int time) {
      // Multiplying by a long literal avoids int overflow when converting seconds to milliseconds.
      long millis = time * 1000L;
      Calendar calendar;
      (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(strings[0]));
      calendar.setTime(new Date(millis));
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      calendar.get(Calendar.MINUTE);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Calendar.MONTH counts from 0, hence the +1.
      int month = calendar.get(Calendar.MONTH) + 1;
      int year = calendar.get(Calendar.YEAR);
      return day + strings[1] + month + strings[2] + year + strings[3] + hour + strings[4];
   }

   public ResourceRecord() {}

   /**
    * Delegates entirely to ImageUtil.formatCount.
    */
   public static String formatCount(long time) {
      return ImageUtil.formatCount(time);
   }

   /**
    * Empty text returns an empty string without reading the key.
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

   static {
      // Runs at class load, so strings is filled before any static formatter can index it.
      initStrings();
   }
}
