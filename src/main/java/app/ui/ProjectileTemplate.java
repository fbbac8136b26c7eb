/*
 * Plain holder of projectile settings as public fields that callers fill and read directly. A
 * private helper XORs each character of a string with a repeating key.
 */
package app.ui;

public final class ProjectileTemplate {
   public short speed;

   public short steps;

   public short[] trailSlots;

   public short[][] bodySlots;

   public short[] evenSparkleSlots;

   public short[] oddSparkleSlots;

   public int sparkleChance;

   public short[] tailSlots;

   public short[][] overlaySlots;

   private static String decrypt(String var0, String var1) {
      StringBuilder var2 = new StringBuilder();
      char[] var3 = var1.toCharArray();
      int var4 = 0;
      char[] var5 = var0.toCharArray();
      int var6 = var5.length;

      for(int var7 = 0; var7 < var6; ++var7) {
         char var8 = var5[var7];
         // The key index wraps by modulo, so a shorter key repeats: with a three-char key, input
         // chars 0, 3 and 6 all use key char 0.
         var2.append((char)(var8 ^ var3[var4 % var3.length]));
         ++var4;
      }

      return var2.toString();
   }
}
