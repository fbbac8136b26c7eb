/*
 * Pairs an int value with a TextEntry taken from WorldScreen's entryTable by kind. describe passes
 * the entry text, a stored string and the value to ResourceRecord.replaceAll.
 */
package app.ui;

public final class Token {
   public byte tag;
   public int value;
   public TextEntry entry;
   private static String[] strings;

   private static void initStrings() {
      strings = new String[" ".length()];
      strings["".length()] = decodeString("", "");
   }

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

   public final String describe() {
      return ResourceRecord.replaceAll(this.entry.text,
         strings["".length()], String.valueOf(this.value)
      );
   }

   public Token() {
   }

   /**
    * Kinds 22 and 23 become 6 and 7 with the amount times 1000 (both sums equal 1000): Token(22,
    * 5) gives kind 6 and value 5000. Other kinds keep their amount.
    */
   public Token(int kind, int amount) {
      if (kind == (66 ^ 84)) {
         kind = 86 ^ 80;
         amount *= 259 + 305 - 195 + 631;
      }

      if (kind == (169 ^ 190)) {
         kind = 93 ^ 90;
         amount *= 557 + 673 - 363 + 133;
      }

      this.value = amount;
      WorldScreen screen = WorldScreen.getInstance();
      this.entry = screen.entryTable[kind];
   }

   static {
      // Fills strings when the class loads, before describe can read it.
      initStrings();
   }
}
