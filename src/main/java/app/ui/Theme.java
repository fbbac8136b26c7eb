/*
 * Shared theme variant, frame, period and link suffix; init sets frame and period together.
 */
package app.ui;

public final class Theme {
   public static byte variant;
   public static int frame;
   public static int period;
   public static String linkSuffix = "";

   public static void init(int frame, int period) {
      Theme.frame = frame;
      Theme.period = period;
   }
}
