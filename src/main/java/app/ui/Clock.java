/*
 * Holds a global mode that reset sets back to 0.
 */
package app.ui;

public final class Clock {
   public static int mode;

   public static void reset() {
      mode = 0;
   }
}
