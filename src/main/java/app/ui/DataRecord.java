/*
 * Plain mutable holder for a long stamp, four byte codes, a RecordLink target and a label, plus a
 * private helper that XORs a string against a repeating key.
 */
package app.ui;

public final class DataRecord {
   public long stamp;
   public byte typeCode;
   public byte subType;
   public byte variant;
   public RecordLink target;
   public byte mode;
   public String label;

   /**
    * Each input character is XORed with the key character at the same position modulo the key
    * length; an empty key with non-empty input throws ArithmeticException from the modulo.
    */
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
}
