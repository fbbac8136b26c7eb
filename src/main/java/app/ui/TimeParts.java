/*
 * Mutable holder for hours, minutes and seconds, read and written through public fields.
 */
package app.ui;

public final class TimeParts {
   public int hours;
   public int minutes;
   public int seconds;

   /**
    * Each text character is XORed with the key character at its index modulo the key length.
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
}
