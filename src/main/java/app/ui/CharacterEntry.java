/*
 * Holds one character record as plain public fields: a numeric id, a name, three short values and
 * a long timestamp, all set by the constructor and still writable afterwards.
 */
package app.ui;

public final class CharacterEntry {
   public short firstPart;
   public long timestamp;
   public short thirdPart;
   public short secondPart;
   public int id;
   public String name;

   // XORs each character of the text with the key, repeating the key as needed.
   private static String xorDecode(String text, String keyText) {
      StringBuilder sb = new StringBuilder();
      char[] keyChars = keyText.toCharArray();
      int index = 0 ^ 0;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int pos = 0 ^ 0;

      while(pos < length) {
         char c = chars[pos];
         // The modulo repeats the key: a three-character text with a two-character key uses key
         // indices 0, 1, 0.
         sb.append((char)(c ^ keyChars[index % keyChars.length]));
         ++index;
         ++pos;
      }

      return sb.toString();
   }

   /**
    * The three shorts arrive as third, second, first part, so callers must pass them in this
    * order.
    */
   public CharacterEntry(int id, String name, short thirdPart, short secondPart, short firstPart, long timestamp) {
      this.id = id;
      this.name = name;
      this.thirdPart = thirdPart;
      this.secondPart = secondPart;
      this.firstPart = firstPart;
      this.timestamp = timestamp;
   }
}
