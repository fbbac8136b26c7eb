/*
 * Mutable record of a horizontal position, a min/max pair, a vertical offset and two strings, all
 * set by the constructor and read through public fields.
 */
package app.ui;

public final class Span {

   public int x;

   public int min;

   public int max;

   public String altStr;

   public String str;

   public short yOffset;

   /**
    * Argument order differs from field order: the first byte becomes min and the sixth becomes
    * max, each widened from byte to int, so both lie in -128..127.
    */
   public Span(byte min, short x, short yOffset, String str, String altStr, byte max, byte min2) {
      this.x = x; 
      this.yOffset = yOffset;
      this.min = min;
      this.str = str;
      this.altStr = altStr;
      this.max = max;
   }

   // XOR with a repeating key
   private static String decrypt(String var0, String var1) {
      StringBuilder var2 = new StringBuilder();
      char[] var3 = var1.toCharArray();
      int var4 = 0;
      char[] var5 = var0.toCharArray();
      int var6 = var5.length;

      for(int var7 = 0; var7 < var6; ++var7) {
         char var8 = var5[var7];
         // Output char i is input char i XOR key[i mod keyLength]; with a two-char key, positions
         // 0, 2 and 4 share the first key char.
         var2.append((char)(var8 ^ var3[var4 % var3.length]));
         ++var4;
      }

      return var2.toString();
   }
}
